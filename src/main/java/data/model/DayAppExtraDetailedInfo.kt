/*
 * Holds one app's usage for one day: time, sessions, streaks, averages, an hourly breakdown and
 * notification counts, plus whether that day is today. As a UsageChartItem it hands out the hourly
 * breakdown as chart model, the application id as title, the installation date as subtitle and the
 * notification count as the color value. Equality and hashing are written out by hand because the
 * IntArray field would otherwise be compared by reference. Both methods use the same sixteen
 * fields, so equal objects hash alike.
 */
package data.model

import android.graphics.drawable.Drawable
import app.domain.UsagePerHour

data class DayAppExtraDetailedInfo(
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
    val numNotificationsGrouped: IntArray,
    val dayTimestamp: Long,
    val isItToday: Boolean
) : UsageChartItem() {

    override fun getChartModel(): UsagePerHour {
        return appUsagePerHour
    }

    override fun getTitle(): String {
        return applicationId
    }

    /**
     * Passes a null installation date straight through, so the subtitle may be absent.
     */
    override fun getSubtitle(): String? {
        return installationDate
    }

    override fun getColor(): Int {
        return numNotifications
    }

    // Compares the array by content instead of by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals this
        // one.
        if (javaClass != other?.javaClass) return false

        // The class check above guarantees this cast succeeds.
        other as DayAppExtraDetailedInfo

        if (applicationId != other.applicationId) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (usageInMs != other.usageInMs) return false
        if (numberOfSessions != other.numberOfSessions) return false
        if (currentUsageStreak != other.currentUsageStreak) return false
        if (highestUsageStreak != other.highestUsageStreak) return false
        if (installationDate != other.installationDate) return false
        if (appUsageAverageInMs != other.appUsageAverageInMs) return false
        if (highestUsageInMs != other.highestUsageInMs) return false
        if (overallUsageAverageInMs != other.overallUsageAverageInMs) return false
        if (appUsagePerHour != other.appUsagePerHour) return false
        if (numNotifications != other.numNotifications) return false
        if (!numNotificationsGrouped.contentEquals(other.numNotificationsGrouped)) return false
        if (dayTimestamp != other.dayTimestamp) return false
        return isItToday == other.isItToday
    }

    /**
     * Mirrors equals field by field and uses contentHashCode for the array, so two arrays holding
     * the same counts give the same hash. A null icon or installation date contributes 0.
     */
    override fun hashCode(): Int {
        var result = applicationId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + usageInMs.hashCode()
        result = 31 * result + numberOfSessions
        result = 31 * result + currentUsageStreak
        result = 31 * result + highestUsageStreak
        result = 31 * result + (installationDate?.hashCode() ?: 0)
        result = 31 * result + appUsageAverageInMs.hashCode()
        result = 31 * result + highestUsageInMs.hashCode()
        result = 31 * result + overallUsageAverageInMs.hashCode()
        result = 31 * result + appUsagePerHour.hashCode()
        result = 31 * result + numNotifications
        result = 31 * result + numNotificationsGrouped.contentHashCode()
        result = 31 * result + dayTimestamp.hashCode()
        result = 31 * result + isItToday.hashCode()
        return result
    }

}
