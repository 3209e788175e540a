/*
 * Holds one pairing of a category name with an application identifier.
 */
package app.usage.entity

data class AppCategoryEntity(
    val categoryName: String,
    val applicationId: String,
)
