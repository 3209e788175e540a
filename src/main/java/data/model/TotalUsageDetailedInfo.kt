/*
 * Aggregates total usage figures: time, sessions, streaks, averages, a TIME_TYPE value, an hourly
 * breakdown, and notification counts, also grouped by timestamp.
 */
package data.model

import app.domain.UsagePerHour
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE

data class TotalUsageDetailedInfo(
    val usageInMs: Long,
    val numberOfSessions: Int,
    val currentUsageStreak: Int,
    val highestUsageStreak: Int,
    val appUsageAverageInMs: Long,
    val highestUsageInMs: Long,
    val overallUsageAverageInMs: Long,
    val timeTime: TIME_TYPE,
    val appUsagePerHour: UsagePerHour,
    val numNotificationsReceived: Int,
    val numNotificationsGrouped: List<NumNotificationsGroupedByTimestampUI>
) {
}
