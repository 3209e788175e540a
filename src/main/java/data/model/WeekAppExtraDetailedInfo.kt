/*
 * Weekly counterpart of the per-day app detail, with the same usage fields plus a week timestamp
 * and a current-week flag. It has the same UsageChartItem mappings of hourly breakdown, id,
 * installation date and notification count. Its grouped notifications are a List, so the generated
 * equals and hashCode already compare them by content.
 */
package data.model

import android.graphics.drawable.Drawable
import app.domain.UsagePerHour

data class WeekAppExtraDetailedInfo(
    val applicationId: String,
    val name: String,
    val icon: Drawable?,
    val usageInMs: Long,
    val numberOfSessions: Int,
    val currentUsageStreak: Int,
    val highestUsageStreak: Int,
    val installationDate: String?,
    val appUsageAverageInMs: Long,
    val highestUsageInMs: Long,
    val overallUsageAverageInMs: Long,
    val appUsagePerHour: UsagePerHour,
    val numNotifications: Int,
    val numNotificationsGrouped: List<NumNotificationsGroupedByTimestampUI>,
    val weekTimestamp: Long,
    val isItCurrentWeek: Boolean
) : UsageChartItem() {
    override fun getChartModel(): UsagePerHour {
        return appUsagePerHour
    }

    override fun getTitle(): String {
        return applicationId
    }

    override fun getSubtitle(): String? {
        return installationDate
    }

    override fun getColor(): Int {
        return numNotifications
    }
}
