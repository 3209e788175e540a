/*
 * Finds last week's top two apps: stats from startOfLastWeek to startOfThisWeek become usage
 * records, which retention.mostUsed reduces together with the week start.
 */
package app.statistics

import app.domain.TwoMostUsedAppsData

class LoadAndStoreLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): TwoMostUsedAppsData {
    val startMillis = repository.preferences.startOfLastWeek()
    val thisWeekMillis = repository.preferences.startOfThisWeek()
    val stats = repository.statsApi.usageDays(startMillis, thisWeekMillis)
    val statsArray = with(repository) { stats.toUsageRecords() }
    return repository.retention.mostUsed(startMillis, statsArray)
  }
}
