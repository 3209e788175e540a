package app.statistics

import kotlinx.coroutines.CoroutineScope

/** Today's total foreground time of every app, the day figure of the statistics tab. */
class PackageQueryBlock(private val repository: UsageStatsRepository) : suspend (CoroutineScope) -> Long {

  override suspend fun invoke(scope: CoroutineScope): Long {
    with(repository.preferences) {
      val startTime = startOfToday()
      val endTime = now()
      // Sums time used from the start of today up to now.
      return with(repository) { repository.statsApi.usageDays(startTime, endTime).toUsageRecords() }
        .sumOf { it.timeUsedInMs }
    }
  }
}
