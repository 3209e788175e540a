/*
 * Holds one application's usage time and session count for an hourly timestamp.
 */
package app.usage.entity

data class AppUsageHourlyEntity(
    val applicationId: String,
    val hourTimestamp: Long,
    val timeUsedInMs: Long,
    val numSessions: Int,
)
