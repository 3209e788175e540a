/*
 * Maps the weekly summary that starts at timestamp, fetched under cacheKey, to time and count
 * pairs.
 */
package app.statistics

import app.domain.TimeCount

class TimelineLoader(
  private val overrideTime: Long?,
  private val repository: UsageStatsRepository,
  private val timestamp: Long,
  private val cacheKey: String
) {

  suspend operator fun invoke(): List<TimeCount> {
    // Without overrideTime, the range ends at the start of the week after timestamp.
    val calculatedEnd = overrideTime ?: repository.preferences
      .startOfNextWeek(timestamp)
    return repository.statsApi.weeklySummary(timestamp, calculatedEnd, cacheKey).map {
      TimeCount(
        timeMillis = it.timeMillis,
        count = it.count
      )
    }
  }
}
