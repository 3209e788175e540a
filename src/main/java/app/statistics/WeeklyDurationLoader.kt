package app.statistics

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters

class WeeklyDurationLoader(private val repository: UsageStatsRepository) {

  suspend operator fun invoke(): Long {
    val zonedId = repository.preferences.zone
    // The start of the week before last: this week's Sunday, today on a Sunday, less two weeks.
    val startDate = LocalDate.now(zonedId)
      .with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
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
