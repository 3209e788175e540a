package app.ui.usage

import android.os.Looper
import app.date.DateBoundaries
import app.statistics.UsageStatsMapper
import app.usage.entity.AppUsageHourlyEntity
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.UsageRepository
import chart.data.ChartEntryMapper
import chart.data.WeekChartMapper
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.home.UsageRowsFixture
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/** The daily usage screen's view model and its actions on usage rows the test stores. */
@RunWith(RobolectricTestRunner::class)
class DailyUsageViewModelTest {

    private fun DailyUsageViewModel.next(): DailyUsageEvent {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            refreshEvents.tryReceive().getOrNull()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no event")
    }

    @Test
    fun latestDayIsShownThenAnEmptyDayAndAnotherDayArePicked() {
        val dates = DateBoundaries(ZoneId.systemDefault())
        val today = dates.startOfToday()
        val hour = TimeUnit.HOURS.toMillis(1)
        val yesterday = dates.startOfDayOf(today - hour)
        val threeDaysAgo = dates.startOfDayOf(yesterday - TimeUnit.DAYS.toMillis(2) + hour)
        val f = UsageRowsFixture(
            listOf(
                AppUsageHourlyEntity("com.maps", yesterday + 10 * hour, 2 * hour, 1),
                AppUsageHourlyEntity("com.mail", today, hour / 2, 1),
                AppUsageHourlyEntity("com.maps", today + hour / 2, hour + hour / 2, 1),
            )
        )
        val viewModel = DailyUsageViewModel(
            f.stats, UsageStatsMapper(WeekChartMapper(f.app, f.extractor, 1), f.names, f.names, ChartEntryMapper(2)),
            UsageRepository(dates, Dispatchers.IO, 1), EventStatisticsGateway(f.stats, f.io), f.categories, f.sender,
        )

        // Once loaded, the latest day is selected with its total and apps ranked by use.
        assertEquals(SelectedDayEvent(today), viewModel.next())
        viewModel.selectedDay.value = today
        repeat(100) { if (viewModel.appUsageData.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals(2 * hour, viewModel.getUsageTime(today))
        assertEquals(listOf("com.maps", "com.mail"), viewModel.getFilteredAppUsage()!!.map { it.applicationId })
        assertEquals(7, viewModel.dailyUsage.value!!.barEntries.size)

        // A day without usage: no time and no app.
        viewModel.viewModelScope.launch { SelectedDayPersister(viewModel, threeDaysAgo).persist() }
        assertEquals(SelectedDayEvent(threeDaysAgo), viewModel.next())
        viewModel.selectedDay.value = threeDaysAgo
        assertEquals(0L, viewModel.getUsageTime(threeDaysAgo))
        assertTrue(viewModel.getFilteredAppUsage().isNullOrEmpty())

        // Another day picked: its apps; with the apps tab, "see more" lists them for that day.
        viewModel.selectedDay.value = yesterday
        assertEquals(2 * hour, viewModel.getUsageTime(yesterday))
        HomeEventStart(viewModel)
        viewModel.viewModelScope.launch { HomeEventResume(viewModel) }
        val list = (viewModel.next() as NavigateToListOfAppsScreen).arg
        assertEquals(listOf("com.maps" to 2 * hour), list.apps.map { it.applicationId to it.timeUsedInMs })
        assertEquals(yesterday, list.timestampOfTimeSelected)
        assertEquals(TIME_TYPE.DAY, list.timeType)
    }
}
