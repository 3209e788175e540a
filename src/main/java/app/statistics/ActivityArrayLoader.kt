package app.statistics

import app.ads.LastDaysSelector
import app.domain.AppUsageOnMoment

class ActivityArrayLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): Array<AppUsageOnMoment> {
    val startMillis = repository.preferences.startOfSixDaysAgo()
    val endMillis = repository.preferences.now()
    val stats = repository.usageSource.usageBetween(startMillis, endMillis)
    val statsArray = repository.toUsageRecords(stats)
    val days = repository.dayCounter.momentsOf(statsArray)
    // Day moments from six days ago until now, kept only where LastDaysSelector(17) accepts them.
    return days.filter(LastDaysSelector(17)).toTypedArray()
  }
}
