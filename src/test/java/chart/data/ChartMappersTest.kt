/*
 * Checks the chart mappers that turn usage reports into chart data: daily and weekly bars, unlock
 * bars, an hourly line, per-app percentage shares and the pie marker's texts. The default time
 * zone is set to UTC before each test and restored after. The day extractor also uses UTC, so
 * day(n) is midnight of the intended date and the week-day labels match it. Each mapper takes an
 * integer argument, and the test casts its result to the chart type it expects for that argument.
 */
package chart.data

import android.app.Application
import android.widget.TextView
import app.chart.marker.PieMarker
import app.date.TimestampInfoExtractor
import app.domain.AppUsage
import app.domain.AppUsageOnMomentX
import app.domain.DailyUsage
import app.domain.DeviceUnlock
import app.domain.DeviceUsageDataReport
import app.domain.UsagePerHour
import app.domain.WeeklyUsage
import app.statistics.StatsRepository
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import data.model.AppUsageOnMomentXUI
import data.model.AppUsagePerHourLineChartData
import data.model.DailyDeviceUsageBarChartData
import data.model.SimpleChartData
import data.model.WeeklyDeviceUsageBarChartData
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import screen.time.tracker.digital.health.R

@RunWith(RobolectricTestRunner::class)
class ChartMappersTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val days = TimestampInfoExtractor(ZoneOffset.UTC)
    /**
     * Saved so restoreZone can put the process-wide default zone back after each test.
     */
    private val savedZone = TimeZone.getDefault()

    // 2024-03-10 is a Sunday.
    private fun day(dayOfMonth: Int) =
        ZonedDateTime.of(2024, 3, dayOfMonth, 0, 0, 0, 0, ZoneOffset.UTC).toInstant().toEpochMilli()

    /**
     * Minutes to milliseconds; 90 gives 5 400 000.
     */
    private fun minutes(m: Long) = m * 60_000

    @Before
    fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun restoreZone() = TimeZone.setDefault(savedZone)

    @Test
    fun dailyBarsTakeWholeMinutesAndWeekDayLabels() = runBlocking {
        val report = DeviceUsageDataReport(
            arrayOf(
                DailyUsage(day(10), 150_000),
                DailyUsage(day(11), 0),
                DailyUsage(day(16), minutes(90))
            ),
            minutes(45).toInt()
        )
        // The bars' x values are positions 0, 1, 2, not dates, so the gap between the 11th and
        // 16th leaves no empty bar. Each label comes from its bar's own date.
        val chart = WeekChartMapper(app, days, 1).map(report) as DailyDeviceUsageBarChartData

        assertEquals(listOf(0f, 1f, 2f), chart.barEntries.map { it.barEntry.x })
        // 150 000 ms plots as 2 whole minutes; the wrapper keeps the exact time and the day.
        assertEquals(listOf(2f, 0f, 90f), chart.barEntries.map { it.barEntry.y })
        assertEquals(listOf(150_000L, 0L, minutes(90)), chart.barEntries.map { it.timeSpentInMs })
        assertEquals(listOf(day(10), day(11), day(16)), chart.barEntries.map { it.dayTimestamp })
        assertEquals(listOf("Sun", "Mon", "Sat"), chart.labels)
        // The global average passes through unchanged.
        assertEquals(minutes(45).toInt(), chart.globalAverage)
    }

    @Test
    fun aWeekWithoutUsageGivesNoBarsAndNoLabels() = runBlocking {
        // An empty report gives empty bar and label lists, not an error.
        val daily = WeekChartMapper(app, days, 1)
            .map(DeviceUsageDataReport(emptyArray<DailyUsage>(), 0)) as DailyDeviceUsageBarChartData
        assertTrue(daily.barEntries.isEmpty() && daily.labels.isEmpty())

        val weekly = ChartEntryMapper(2)
            .map(DeviceUsageDataReport(emptyArray<WeeklyUsage>(), 0)) as WeeklyDeviceUsageBarChartData
        assertTrue(weekly.barEntries.isEmpty() && weekly.labels.isEmpty())

        // An empty hours array gives a line with no points.
        val hourly = ChartEntryMapper(0).map(UsagePerHour(IntArray(0), 0)) as AppUsagePerHourLineChartData
        assertEquals(emptyList<Entry>(), hourly.entries)
    }

    @Test
    fun unlockBarsAreLabelledByWeekDayOrByMonthAndDay() = runBlocking {
        val unlocks = arrayOf(DeviceUnlock(day(10), 12), DeviceUnlock(day(12), 0))

        val byWeekDay = WeekChartMapper(app, days, 0).map(unlocks) as SimpleChartData
        assertEquals(listOf(12f, 0f), byWeekDay.entries.map { it.y })
        // As with usage bars, x is the bar's position, not its day.
        assertEquals(listOf(0f, 1f), byWeekDay.entries.map { it.x })
        assertEquals(listOf("Sun", "Tue"), byWeekDay.labels)

        val byDate = ChartEntryMapper(1).map(unlocks) as SimpleChartData
        assertEquals(listOf(12f, 0f), byDate.entries.map { it.y })
        // With argument 1, the labels give the month in upper-case letters and the day of the
        // month.
        assertEquals(listOf("MAR 10", "MAR 12"), byDate.labels)
    }

    @Test
    fun weeklyBarsKeepTheWeekAndItsExactTime() = runBlocking {
        val report = DeviceUsageDataReport(
            arrayOf(WeeklyUsage(day(3), 150_000), WeeklyUsage(day(10), minutes(600))),
            minutes(300).toInt()
        )
        val chart = ChartEntryMapper(2).map(report) as WeeklyDeviceUsageBarChartData

        // 150 000 ms is 2.5 minutes and plots as 2 whole minutes, as the daily bars do; 600
        // minutes plots as 600.
        assertEquals(listOf(2f, 600f), chart.barEntries.map { it.barEntry.y })
        assertEquals(listOf(day(3), day(10)), chart.barEntries.map { it.weekTimestamp })
        assertEquals(listOf(150_000L, minutes(600)), chart.barEntries.map { it.timeSpentInMs })
        // Each week is labelled by the month and day of its timestamp.
        assertEquals(listOf("MAR 3", "MAR 10"), chart.labels)
        assertEquals(minutes(300).toInt(), chart.globalAverage)
    }

    @Test
    fun hourlyLineStartsAtTheFirstHourInFractionalMinutes() = runBlocking {
        // Milliseconds used in each hour, with the first value belonging to hour 8.
        val usage = UsagePerHour(intArrayOf(90_000, 0, 600_000), 8)
        @Suppress("UNCHECKED_CAST")
        val entries = (ChartEntryMapper(0).map(usage) as AppUsagePerHourLineChartData).entries as List<Entry>

        assertEquals(listOf(8f, 9f, 10f), entries.map { it.x })
        // 90 000 ms is 1.5 minutes, kept fractional unlike the bars; x counts up from hour 8.
        assertEquals(listOf(1.5f, 0f, 10f), entries.map { it.y })
    }

    @Test
    fun appSharesAreTruncatedPercentagesAndAnIdleMomentGivesZero() = runBlocking {
        // Built on the test application, where neither example package is installed.
        val loader = UsageLoader(app, StatsRepository(app))
        val moments = arrayOf(
            AppUsageOnMomentX(listOf(AppUsage("com.example.a", 1500), AppUsage("com.example.b", 2500)), day(10)),
            AppUsageOnMomentX(listOf(AppUsage("com.example.a", 0)), day(11))
        )
        @Suppress("UNCHECKED_CAST")
        val ui = loader.map(moments) as Array<AppUsageOnMomentXUI>

        assertEquals(listOf(day(10), day(11)), ui.map { it.timestamp })
        // 1500 of 4000 is 37.5% and 2500 is 62.5%, truncated to 37 and 62, so the shares add up to
        // 99.
        assertEquals(listOf(37, 62), ui[0].appUsageList.map { it.percentageOfTotalUsage })
        // An app that is not installed is named by its package.
        assertEquals("com.example.b", ui[0].appUsageList[1].applicationName)
        // A moment with a zero total gives 0 rather than dividing by zero.
        assertEquals(listOf(0), ui[1].appUsageList.map { it.percentageOfTotalUsage })
    }

    @Test
    fun pieMarkerShowsTheSliceLabelAndDurationAndKeepsThemForOtherEntries() {
        val marker = PieMarker(app)
        // 65 minutes in milliseconds as the slice value, shown as "1 h 5 min".
        marker.refreshContent(PieEntry(minutes(65).toFloat(), "Social"), null)
        val title = marker.findViewById<TextView>(R.id.pie_title)
        val label = marker.findViewById<TextView>(R.id.pie_label)
        assertEquals("Social", title.text.toString())
        assertEquals("1 h 5 min", label.text.toString())

        // An entry that is not a PieEntry leaves both texts as they were.
        marker.refreshContent(Entry(0f, 1f), null)
        assertEquals("Social", title.text.toString())
        assertEquals("1 h 5 min", label.text.toString())
    }
}
