/*
 * Groups a list of per-app usage records under one timestamp.
 */
package app.domain

data class AppUsageOnMomentX(
    val appUsageList: List<AppUsage>,
    val timestamp: Long
)
