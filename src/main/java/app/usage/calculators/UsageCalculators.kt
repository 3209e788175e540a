package app.usage.calculators

import app.date.DateBoundaries
import app.domain.AppUsage
import app.domain.AppUsageAndSessionsPerHour
import app.domain.AppUsageOnMomentX
import app.domain.TwoMostUsedAppsData
import app.statistics.StatsRepository

/** Start of the day (mode 0) or of the week (any other mode) that holds the row's hour. */
private fun DateBoundaries.periodOf(row: AppUsageAndSessionsPerHour, mode: Int): Long =
    if (mode == 0) startOfDayOf(row.hourTimestamp) else startOfWeekOf(row.hourTimestamp)

/** Each app's summed time, most used first. */
private fun List<AppUsageAndSessionsPerHour>.perApp(): List<AppUsage> =
    groupBy { it.applicationId }
        .map { (app, rows) -> AppUsage(app, rows.sumOf { it.timeUsedInMs }) }
        .sortedByDescending { it.timeUsedInMs }

/** The most time used in one day (mode 0) or one week (mode 1). */
class HighestUsageCalculator(private val dates: DateBoundaries, private val mode: Int) {
    /** 0 when there are no records. */
    fun highestUsage(records: List<AppUsageAndSessionsPerHour>): Long =
        records.groupBy { dates.periodOf(it, mode) }.values.maxOfOrNull { rows -> rows.sumOf { it.timeUsedInMs } } ?: 0L
}

/** The apps used per week (mode 0) or per day (mode 1). */
class MostUsedAppsCalculator(private val dates: DateBoundaries, private val mode: Int) {
    /** One moment per period that has usage, oldest first, its apps most used first. */
    fun momentsOf(records: List<AppUsageAndSessionsPerHour>): List<AppUsageOnMomentX> =
        records.groupBy { dates.periodOf(it, 1 - mode) }.toSortedMap()
            .map { (start, rows) -> AppUsageOnMomentX(rows.perApp(), start) }
}

/** The two apps used most in a period, by the names the device shows. */
class MostUsedAppCalculator(private val names: StatsRepository) {
    fun mostUsed(periodStart: Long, records: List<AppUsageAndSessionsPerHour>): TwoMostUsedAppsData {
        val top = records.perApp().take(2)
        return TwoMostUsedAppsData(
            top.getOrNull(0)?.let { names.getApplicationName(it.applicationId) },
            top.getOrNull(1)?.let { names.getApplicationName(it.applicationId) },
            top.sumOf { it.timeUsedInMs },
            periodStart,
        )
    }
}
