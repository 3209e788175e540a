/*
 * Fetches usage from startOfSixBefore until now, turns it into usage records and groups those into
 * moments with dayCounter.
 */
package app.statistics

import selection.LastDaysSelector
import app.domain.AppUsageOnMomentX as AppUsageOnMoment

class ActivityArrayLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): Array<AppUsageOnMoment> {
    val startMillis = repository.preferences.startOfSixBefore()
    val endMillis = repository.preferences.now()
    val stats = repository.statsApi.usageDays(startMillis, endMillis)
    val statsArray = with(repository) { stats.toUsageRecords() }
    val days = repository.dayCounter.momentsOf(statsArray)
    // Only moments accepted by LastDaysSelector(17) are returned.
    return days.filter(LastDaysSelector(17)).toTypedArray()
  }
}
