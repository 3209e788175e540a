/*
 * Maps the daily summary between startOfSixBefore and now, held in yesterday and today, to pairs
 * of time and count.
 */
package app.statistics

import app.domain.TimeCount

class SessionListLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): List<TimeCount> {
    val yesterday = repository.preferences.startOfSixBefore()
    val today = repository.preferences.now()
    val totalUsages = repository.statsApi.dailySummary(yesterday, today)
    return totalUsages.map { TimeCount(it.timeMillis, it.count) }
  }
}
