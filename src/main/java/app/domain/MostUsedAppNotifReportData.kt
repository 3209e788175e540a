package app.domain

import data.model.AppUsageUI
import java.io.Serializable

/**
 * Serializable, so AppUsage and the list must also stay serializable.
 */
data class MostUsedAppNotifReportData(
    val mostUsedApp: AppUsage,
    val mostUsedAppsOrdered: List<AppUsageUI>,
    val weekTimestampReportOf: Long // Timestamp of the report of the week this notification is about
) : Serializable
