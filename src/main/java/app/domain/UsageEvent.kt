/*
 * Records one app event of an integer type at a timestamp.
 */
package app.domain

data class UsageEvent(
    val applicationId: String,
    val timestamp: Long,
    val eventType: Int
)
