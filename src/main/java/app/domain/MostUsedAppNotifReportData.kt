package app.domain

import java.io.Serializable

/**
 * Serializable, so AppUsage and the list must also stay serializable.
 */
data class MostUsedAppNotifReportData(
    val mostUsedApp: AppUsage,
    val mostUsedAppsOrdered: List<AppUsage>,
    val weekTimestampReportOf: Long // Timestamp of the report of the week this notification is about
) : Serializable
