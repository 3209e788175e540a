/*
 * Sums the milliseconds used across all usage records from the start of this week until now.
 */
package app.statistics

class SumDurationLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): Long {
    with(repository.preferences) {
      val startTime = startOfThisWeek()
      val endTime = now()
      return with(repository) { repository.statsApi.usageDays(startTime, endTime).toUsageRecords() }
        .sumOf { it.timeUsedInMs }
    }
  }
}
