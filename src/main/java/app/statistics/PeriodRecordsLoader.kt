/*
 * Fetches usage from startOfSixBefore until now and turns the records into daily views through
 * rangeCache, cast to an array of DailyUsage.
 */
package app.statistics

import app.domain.DailyUsage

class PeriodRecordsLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): Array<DailyUsage> {
    val startMillis = repository.preferences.startOfSixBefore()
    val usageStats = repository.statsApi.usageDays(startMillis, repository.preferences.now())
    val records = with(repository) { usageStats.toUsageRecords() }
    return repository.rangeCache(startMillis, records) as Array<DailyUsage>
  }
}
