/*
 * Pairs an application identifier with its name as a simple value.
 */
package app.usage.entity

data class ApplicationEntity(
    val applicationId: String,
    val name: String,
)
