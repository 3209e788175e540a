/*
 * Converts per-moment app usage records into UI models that carry each app's display name and its
 * share of that moment's total time. Each moment is handled on its own: its apps' times are summed
 * first, then every app gets a name lookup and a percentage of that sum.
 */
package chart.data

import android.app.Application
import app.statistics.StatsRepository
import app.domain.AppUsageOnMomentX as AppUsageOnMoment
import data.model.AppUsageOnMomentXUI as AppUsageOnMomentUI
import data.model.AppUsageUI

class UsageLoader(
    application: Application,
    private val repository: StatsRepository
) : DeviceUnlocksMapper {
    override suspend fun map(input: Any?): Any {
        // Any input that is not an array of this type throws on the cast.
        return loadUsage(input as Array<AppUsageOnMoment>)
    }

    suspend fun loadUsage(appUsageList: Array<AppUsageOnMoment>): Array<AppUsageOnMomentUI> {
        val appUsageOnMomentList = appUsageList.map { usageOnMoment ->
            val perApp = usageOnMoment.appUsageList
            val totalUsage = perApp.fold(0L) { acc, cur -> acc + cur.timeUsedInMs }
            val appUsage = perApp.map {
                // One suspend lookup runs per app entry, in list order.
                val appName = repository.getApplicationName(it.applicationId)
                // The share is truncated toward zero, so 1000 of 3000 ms gives 33. When the total
                // is 0, the float division yields NaN and toInt turns it into 0.
                val percentage = ((it.timeUsedInMs / totalUsage.toFloat()) * 100).toInt()
                AppUsageUI(
                    timeUsedInMs = it.timeUsedInMs,
                    applicationId = it.applicationId,
                    applicationName = appName,
                    percentageOfTotalUsage = percentage
                )
            }
            AppUsageOnMomentUI(appUsageList = appUsage, timestamp = usageOnMoment.timestamp)
        }
        return appUsageOnMomentList.toTypedArray()
    }
}
