/*
 * Loads usage since fiveBeforeWeek, clipped to start no earlier than the settings store's day,
 * groups the records into moments with weekCounter and keeps those passing LastDaysSelector(21).
 */
package app.statistics

import selection.LastDaysSelector
import app.domain.AppUsageOnMomentX as AppUsageOnMoment
import app.prefetch.SettingsStore

class RangeArrayLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): Array<AppUsageOnMoment> {
    val startMillis = repository.preferences.fiveBeforeWeek()
    val endMillis = repository.preferences.now()

    val sd = (repository.dayProvider as SettingsStore).runInScope()
    val sd1 = if (sd != null) {
      // Unlike FilteredRecordsLoader, the bound here is the start of that day, not the start of
      // its week.
      repository.preferences.startOfDayOf(sd)
    } else {
      0L
    }
    val minusedStartTime = Math.max(startMillis, sd1)
    val stats = repository.statsApi.usageDays(minusedStartTime, endMillis)
    val statsArray = with(repository) { stats.toUsageRecords() }

    val weekly = repository.weekCounter.momentsOf(statsArray)
    return weekly.filter(LastDaysSelector(21)).toTypedArray()
  }
}
