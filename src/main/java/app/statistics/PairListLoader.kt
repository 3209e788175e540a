/*
 * Lists notification counts per week from fiveBeforeWeek until now, turning each summary's week
 * string into a time through parseWeekOfYear.
 */
package app.statistics

import app.domain.TimeCount

class PairListLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): List<TimeCount> {
    val totalUsages = repository.statsApi.weeklySummary(
      repository.preferences.fiveBeforeWeek(),
      repository.preferences.now()
    )
    return totalUsages.map { TimeCount(repository.preferences.parseWeekOfYear(it.weekString), it.numNotifications) }
  }
}
