/*
 * Checks the usage rules on one fixed UTC day: streak counting, splitting foreground time into
 * hourly rows, per-hour session counts, daily and weekly buckets, date boundaries and hour-of-day
 * histograms. Each test builds its input with the helpers `at` and `row` and compares exact
 * millisecond values, so the expected numbers below are worked out by hand.
 */
package usage

import app.coroutine.state.UsageHistogram as AverageHistogram
import app.date.DateBoundaries
import app.date.TimestampInfoExtractor
import app.domain.AppUsageAndSessionsPerHour
import app.domain.DailyUsage
import app.domain.WeeklyUsage
import app.streak.StreakCalculator
import app.usage.UsageBucketer
import event.BackgroundEvent
import event.ForegroundEvent
import event.SessionEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import usage.histogram.UsageHistogram
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

class UsageRulesTest {
    private val utc = ZoneOffset.UTC
    private val dates = DateBoundaries(utc)
    private val day = TimeUnit.DAYS.toMillis(1)
    private val minute = TimeUnit.MINUTES.toMillis(1)

    /**
     * Epoch milliseconds for hour:min on the fixed day; UTC keeps the hours free of any offset.
     */
    private fun at(hour: Int, min: Int) =
        ZonedDateTime.of(2024, 1, 10, hour, min, 0, 0, utc).toInstant().toEpochMilli()

    /**
     * An expected hourly row: the hour's start, the minutes as milliseconds and the session count.
     */
    private fun row(app: String, hour: Int, minutes: Long, sessions: Int) =
        AppUsageAndSessionsPerHour(app, at(hour, 0), minutes * minute, sessions)

    @Test
    fun dailyStreaksCountConsecutiveDaysBackFromToday() {
        val today = dates.startOfToday()
        val current = StreakCalculator(dates, 0)
        val longest = StreakCalculator(dates, 2)
        // Today plus the two days before make a run of 3; a run that stops three days back does
        // not reach today, so it counts 0.
        assertEquals(3, current.computeStreak(0, linkedSetOf(today, today - day, today - 2 * day)))
        assertEquals(0, current.computeStreak(0, linkedSetOf(today - 3 * day)))
        assertEquals(0, current.computeStreak(0, linkedSetOf<Long>()))
        val runs = linkedSetOf(today, today - day, today - 5 * day, today - 6 * day, today - 7 * day)
        // The runs are 2 days (today, yesterday) and 3 days (5 to 7 days back); this calculator
        // gives 3, the longer run.
        assertEquals(3, longest.computeStreak(0, runs))
    }

    @Test
    fun weeklyStreakStepsSevenDaysFromThisWeek() {
        val week = dates.startOfThisWeek()
        val current = StreakCalculator(dates, 1)
        // Steps are 7 days: this week and the one before give 2, while a 14-day gap ends the run
        // at 1.
        assertEquals(2, current.computeStreak(0, linkedSetOf(week, week - 7 * day)))
        assertEquals(1, current.computeStreak(0, linkedSetOf(week, week - 14 * day)))
    }

    @Test
    fun aggregateSplitsForegroundTimeAcrossHoursAndCountsSwitches() {
        val aggregator = UsageAggregator(dates)
        val events = linkedSetOf(
            ForegroundEvent("a", at(10, 40)),
            BackgroundEvent("a", at(12, 15)),
            ForegroundEvent("b", at(12, 30)),
            BackgroundEvent("b", at(12, 45)),
        )
        // a is in front from 10:40 to 12:15, giving 20, 60 and 15 minutes across hours 10 to 12; b
        // gives 15 minutes in hour 12. The one switch, a to b at 12:30, is counted on a's hour-12
        // row.
        val rows = aggregator.aggregate(at(10, 0), at(13, 0), events)
        assertEquals(
            setOf(row("a", 10, 20, 0), row("a", 11, 60, 0), row("a", 12, 15, 1), row("b", 12, 15, 0)),
            rows.toSet()
        )
        // Rows must also come out ordered by hour.
        assertEquals(rows.map { it.hourTimestamp }.sorted(), rows.map { it.hourTimestamp })

        // An app still open at the end is counted up to the end time.
        val open = aggregator.aggregate(at(13, 0), at(15, 20), linkedSetOf(ForegroundEvent("c", at(13, 50))))
        // 13:50 to 15:20 gives 10 minutes, then a full hour, then 20 minutes.
        assertEquals(listOf(row("c", 13, 10, 0), row("c", 14, 60, 0), row("c", 15, 20, 0)), open)
        // Also when it came to the front in the end time's hour.
        val sameHour = aggregator.aggregate(at(14, 0), at(14, 55), linkedSetOf(ForegroundEvent("d", at(14, 50))))
        assertEquals(listOf(row("d", 14, 5, 0)), sameHour)
    }

    @Test
    fun countPerBucketGroupsSessionsByHour() {
        val counts = UsageAggregator(dates).countPerBucket(
            listOf(SessionEvent(at(9, 5)), SessionEvent(at(9, 55)), SessionEvent(at(11, 0)))
        )
        // 9:05 and 9:55 fall in hour 9 (count 2) and 11:00 in hour 11; the hour start is read from
        // the result's appId.
        assertEquals(listOf(at(9, 0) to 2, at(11, 0) to 1), counts.map { it.appId to it.count })
    }

    @Test
    fun dayBucketsCoverTheLastSevenDaysOldestFirst() {
        val today = dates.startOfToday()
        val usage = arrayListOf(
            AppUsageAndSessionsPerHour("a", today + 3_600_000, 1000, 1),
            AppUsageAndSessionsPerHour("b", today + 7_200_000, 500, 1),
            AppUsageAndSessionsPerHour("a", today - 2 * day, 200, 1),
        )
        val buckets = UsageBucketer(dates, 0)(dates.now(), usage)
        val expected = (6 downTo 0).map { DailyUsage(today - it * day, 0L) }.toMutableList()
        // Index 6 is today, the sum of 1000 and 500; index 4 is two days back.
        expected[6] = DailyUsage(today, 1500)
        expected[4] = DailyUsage(today - 2 * day, 200)
        assertEquals(expected, buckets.toList())
    }

    @Test
    fun weekBucketsAreSixWeekStartsFromTheGivenOneAcrossAClockChange() {
        // New York moves its clocks forward on Sunday 10 March 2024.
        val zone = ZoneId.of("America/New_York")
        // plusWeeks keeps local midnight, so the gap across the clock change is one hour short of
        // 7 × 24 hours.
        val weeks = (0L until 6).map { ZonedDateTime.of(2024, 2, 25, 0, 0, 0, 0, zone).plusWeeks(it).toInstant().toEpochMilli() }
        val usage = arrayListOf(AppUsageAndSessionsPerHour("a", weeks[3] + 10 * 3_600_000, 1000, 1))
        val buckets = UsageBucketer(DateBoundaries(zone), 1)(weeks[0], usage)
        // The row lies 10 hours into week 3, so only that week gets 1000.
        assertEquals(weeks.map { WeeklyUsage(it, if (it == weeks[3]) 1000 else 0) }, buckets.toList())
    }

    @Test
    fun dayAndWeekBoundariesStartAtMidnightAndSunday() {
        assertEquals(at(15, 0), dates.startOfHourOf(at(15, 42)))
        assertEquals(at(0, 0), dates.startOfDayOf(at(15, 42)))
        // 10 January 2024 is a Wednesday: its week starts on Sunday the 7th.
        assertEquals(at(0, 0) - 3 * day, dates.startOfWeekOf(at(15, 42)))
        assertEquals(at(0, 0) + day, dates.startOfNextDay(at(15, 42)))
        // Wednesday is 4, so day numbers count from Sunday as 1.
        assertEquals(4, TimestampInfoExtractor(utc).getDayOfWeek(at(15, 42)))
    }

    @Test
    fun histogramsBinUsageByHourOfDay() = runBlocking {
        val extractor = TimestampInfoExtractor(utc)
        val usage = arrayListOf(
            AppUsageAndSessionsPerHour("a", at(9, 0), 1000, 1),
            AppUsageAndSessionsPerHour("b", at(9, 0), 500, 1),
        )
        assertEquals(500, UsageHistogram(extractor, 0).binByHour(usage).usagePerHour[9])
        // With mode 0 hour 9 reads 500; with mode 1 it reads 1500, the sum of both apps.
        assertEquals(1500, UsageHistogram(extractor, 1).binByHour(usage).usagePerHour[9])
        val average = AverageHistogram(extractor).bucketUsageByHour(4, usage)
        // 1500 spread over 4 days is 375.
        assertEquals(375, average.usagePerHour[9])
        // Zero days gives 24 zeros instead of a division by zero.
        assertArrayEquals(IntArray(24), AverageHistogram(extractor).bucketUsageByHour(0, usage).usagePerHour)
    }
}
