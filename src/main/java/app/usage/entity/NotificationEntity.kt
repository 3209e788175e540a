/*
 * Records the time at which a notification was posted for an application identifier.
 */
package app.usage.entity

data class NotificationEntity(
    val applicationId: String,
    val postTimestamp: Long,
)
