package app.statistics

import app.domain.AppUsageAndSessionsPerHour

class PeriodRecordsLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): List<AppUsageAndSessionsPerHour> {
    val startMillis = repository.preferences.startOfSixDaysAgo()
    val usageStats = repository.usageSource.usageBetween(startMillis, repository.preferences.now())
    val records = repository.toUsageRecords(usageStats)
    // The cache gets the same six-days-ago start used for the query.
    return repository.rangeCache.recordsFrom(startMillis, records)
  }
}
