package app.statistics

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters

class WeeklyDurationLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): Long {
    val zonedId = repository.preferences.zone
    // previous() is strictly before today, so on a Sunday this moves back a full week before
    // subtracting two more.
    val startDate = LocalDate.now(zonedId)
      .with(TemporalAdjusters.previous(DayOfWeek.SUNDAY))
      .minusWeeks(2)
    val startMillis = ZonedDateTime.of(startDate.atStartOfDay(), zonedId)
      .toInstant()
      .toEpochMilli()
    // The range stops at the start of last week.
    val endDate = repository.preferences.startOfLastWeek()
    return with(repository) { repository.statsApi.usageDays(startMillis, endDate).toUsageRecords() }
      .sumOf { it.timeUsedInMs }
  }
}
