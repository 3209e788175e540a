/*
 * Turns hourly app usage rows into totals per period: kind 0 gives daily totals and any other kind
 * gives weekly totals. Rows are grouped by the period start that DateBoundaries assigns and then
 * summed. Missing periods are filled with zero records (the last seven local days, or six weeks
 * from start), and the result is sorted with UsageComparator.
 */
package app.usage

import app.date.DateBoundaries
import app.domain.AppUsageAndSessionsPerHour
import app.domain.DailyUsage as AppUsageRecord
import app.domain.WeeklyUsage
import app.sort.UsageComparator
import java.time.LocalDate
import java.util.concurrent.TimeUnit

class UsageBucketer(
    private val timeBuckets: DateBoundaries,
    private val kind: Int
) {
    operator fun invoke(
        start: Long,
        dataSource: ArrayList<AppUsageAndSessionsPerHour>
    ): Array<out Any> {
        // Returns AppUsageRecord entries for kind 0 and WeeklyUsage entries otherwise.
        return when (kind) {
            0 -> {
                val groupedBy = dataSource.groupBy { item ->
                    val currentTime = item.hourTimestamp
                    timeBuckets.startOfDayOf(currentTime)
                }
                val mapValues = groupedBy.mapValues {
                    val sum = it.value.sumOf { it.timeUsedInMs }
                    AppUsageRecord(it.key, sum)
                }.toMutableMap()

                // Day 0 maps to six days ago and day 6 maps to today. Keys are local-midnight
                // epoch millis in timeBuckets.zone, and they must equal the startOfDayOf keys for
                // the fill to recognise days that already exist.
                for (day in (0 until 7)) {
                    val zone = timeBuckets.zone
                    val daysAgoInMillis = LocalDate
                            .now(zone)
                            .minusDays(6 - day.toLong()) // Oldest first: 6 days ago up to today
                            .atTime(0, 0)
                            .atZone(zone)
                            .toEpochSecond()
                            .let { TimeUnit.SECONDS.toMillis(it) }

                    // Days that are already present keep their sums. Rows from outside the seven
                    // days are kept too, so the result can hold more than seven entries.
                    if (mapValues[daysAgoInMillis] == null)
                        mapValues[daysAgoInMillis] = AppUsageRecord(daysAgoInMillis, 0L)
                }

                mapValues.values.sortedWith(UsageComparator(7)).toTypedArray()
            }
            else -> {
                // start should already be a week start as startOfWeekOf returns it, or the filled
                // keys will not line up with the grouped ones.
                var weekStart = start
                val groupedBy = dataSource.groupBy {
                    val personalTimePerHour = it.hourTimestamp
                    timeBuckets.startOfWeekOf(personalTimePerHour)
                }
                val usage = groupedBy.mapValues {
                    val timeUsedInMs = it.value.sumOf { value -> value.timeUsedInMs }
                    WeeklyUsage(it.key, timeUsedInMs)
                }.toMutableMap()

                // Fills 6 week keys: the week starting at start and the five after it, each at the
                // start of its local week.
                for (week in (0 until 6)) {
                    if (usage[weekStart] == null)
                        usage[weekStart] = WeeklyUsage(weekStart, 0L)
                    weekStart = timeBuckets.startOfNextWeek(weekStart)
                }

                usage.values.sortedWith(UsageComparator(8)).toTypedArray()
            }
        }
    }
}
