/*
 * Top two app names, each nullable, with total time used and a millisecond timestamp.
 */
package app.domain

data class TwoMostUsedAppsData(
    val firstMostUsedApp: String?,
    val secondMostUsedApp: String?,
    val totalTimeUsed: Long,
    val timestampInMs: Long
)
