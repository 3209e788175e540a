/*
 * Pairs a list of per-app usage entries with one timestamp.
 */
package data.model

data class AppUsageOnMomentXUI(
    val appUsageList: List<AppUsageUI>,
    val timestamp: Long
)
