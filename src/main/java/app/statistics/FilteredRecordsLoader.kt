/*
 * Loads weekly usage since fiveBeforeWeek, starting no earlier than the week of the day the
 * settings store returns.
 */
package app.statistics

import app.domain.WeeklyUsage
import app.prefetch.SettingsStore

class FilteredRecordsLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): Array<WeeklyUsage> {
    val startMillis = repository.preferences.fiveBeforeWeek()
    val endMillis = repository.preferences.now()

    val sd = (repository.dayProvider as SettingsStore).runInScope()
    val sd1 = if (sd != null) {
      repository.preferences.startOfWeekOf(sd)
    } else {
      0L
    }
    // The later start wins; a null day gives sd1 = 0, which leaves startMillis.
    val minusedStartTime = Math.max(startMillis, sd1)
    val stats = repository.statsApi.usageDays(minusedStartTime, endMillis)
    val statsArray = with(repository) { stats.toUsageRecords() }
    val viewArray = repository.rangeCacheAlt(startMillis, statsArray) as Array<WeeklyUsage>
    // rangeCacheAlt got the unclipped startMillis, so weeks before the clipped start are dropped
    // here.
    return viewArray.filter { weekly: WeeklyUsage -> weekly.weekStart >= minusedStartTime }
      .toTypedArray()
  }
}
