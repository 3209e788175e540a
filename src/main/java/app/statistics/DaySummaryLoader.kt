/*
 * Summarises yesterday's usage. Stats between yesterday's midnight and the start of today are
 * grouped into moments, and the first two apps of the first selected moment give the result.
 */
package app.statistics

import selection.LastDaysSelector
import app.domain.TwoMostUsedAppsData
import java.time.LocalDateTime
import java.time.LocalTime

class DaySummaryLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): TwoMostUsedAppsData {
    val zonedId = repository.preferences.zone
    // Yesterday's midnight in the preferred zone, as epoch millis; it is also passed as the last
    // constructor argument.
    val yesterday = LocalDateTime.now(zonedId).minusDays(1)
      .with(LocalTime.MIDNIGHT)
      .atZone(zonedId)
      .toInstant()
      .toEpochMilli()
    val today = repository.preferences.startOfToday()
    val usageStats = repository.statsApi.usageDays(yesterday, today)
    val statsArray = with(repository) { usageStats.toUsageRecords() }
    val sessionArray = repository.dayCounter.momentsOf(statsArray)
    val appsMoment = sessionArray.filter(LastDaysSelector(20)).firstOrNull()
    val top2Apps = appsMoment?.appUsageList.orEmpty()
    // Missing apps yield null ids and add 0 ms.
    return TwoMostUsedAppsData(
      top2Apps.elementAtOrNull(0)?.applicationId,
      top2Apps.elementAtOrNull(1)?.applicationId,
      (top2Apps.elementAtOrNull(0)?.timeUsedInMs ?: 0) +
          (top2Apps.elementAtOrNull(1)?.timeUsedInMs ?: 0),
      yesterday,
    )
  }
}
