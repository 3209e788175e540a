package app.statistics

import app.domain.AppUsage
import app.domain.MostUsedAppNotifReportData
import data.model.AppUsageUI

/** Last week's apps, most used first, for the weekly most-used-app report; null without usage. */
class LastWeekTopAppsLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): MostUsedAppNotifReportData? {
    val thisWeek = repository.preferences.startOfThisWeek()
    val lastWeek = repository.preferences.startOfWeekOf(thisWeek - 1)
    val records = with(repository) { repository.statsApi.usageDays(lastWeek, thisWeek).toUsageRecords() }
    val apps = repository.weekCounter.momentsOf(records).lastOrNull()?.appUsageList ?: return null
    val total = apps.sumOf { it.timeUsedInMs }
    val names = StatsRepository(repository.application)
    // Shares are truncated as the usage lists show them: 1500 of 4000 ms gives 37.
    val ordered = apps.map {
      AppUsageUI(it.timeUsedInMs, it.applicationId, names.getApplicationName(it.applicationId),
        ((it.timeUsedInMs / total.toFloat()) * 100).toInt())
    }
    return MostUsedAppNotifReportData(AppUsage(apps[0].applicationId, apps[0].timeUsedInMs), ordered, lastWeek)
  }
}
