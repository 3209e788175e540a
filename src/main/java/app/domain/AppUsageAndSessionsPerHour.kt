/*
 * One app's usage milliseconds and session count for one hour timestamp.
 */
package app.domain

data class AppUsageAndSessionsPerHour(
    val applicationId: String,
    val hourTimestamp: Long,
    val timeUsedInMs: Long,
    val numSessions: Int
)
