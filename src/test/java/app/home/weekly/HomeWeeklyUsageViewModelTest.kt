package app.home.weekly

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.date.DateBoundaries
import app.statistics.UsageStatsMapper
import app.usage.AppUsageRepository
import app.usage.entity.AppUsageHourlyEntity
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.SessionStatisticsGateway
import chart.data.ChartEntryMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.home.UsageRowsFixture
import java.time.ZoneId
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/** The weekly usage screen's view model on usage rows the test stores. */
@RunWith(RobolectricTestRunner::class)
class HomeWeeklyUsageViewModelTest {

    @Test
    fun weeksBecomeBarsAndTheLatestWeekIsSelectedWithItsApps() {
        val dates = DateBoundaries(ZoneId.systemDefault())
        val thisWeek = dates.startOfThisWeek()
        val lastWeek = dates.startOfLastWeek()
        val hour = TimeUnit.HOURS.toMillis(1)
        val f = UsageRowsFixture(
            listOf(
                AppUsageHourlyEntity("com.maps", lastWeek + 10 * hour, 2 * hour, 1),
                AppUsageHourlyEntity("com.mail", thisWeek + 10 * hour, hour / 2, 1),
                AppUsageHourlyEntity("com.maps", thisWeek + 11 * hour, hour + hour / 2, 1),
            )
        )
        val viewModel = HomeWeeklyUsageViewModel(
            f.stats, UsageStatsMapper(f.names, f.names, f.names, ChartEntryMapper(2)), AppUsageRepository(dates),
            SessionStatisticsGateway(f.stats, f.io), CounterStatisticsGateway(f.stats, f.io), f.categories, dates, f.sender,
        )

        var selected: NavigationEvent? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            selected = selected ?: viewModel.navigationEvents.tryReceive().getOrNull()
            if (selected != null && viewModel.getAppsForSelectedWeek() != null) return@repeat
            if (selected != null) viewModel.selectedWeek.value = (selected as SelectedWeek).weekSelected
            Thread.sleep(20)
        }
        assertEquals(SelectedWeek(thisWeek), selected)
        val bars = viewModel.selectedAppDetail.value!!.barEntries.associate { it.weekTimestamp to it.timeSpentInMs }
        assertEquals(2 * hour, bars[lastWeek])
        assertEquals(2 * hour, bars[thisWeek])
        // The chart's average line is the average of the weeks it shows, empty ones included.
        assertEquals(4 * hour / bars.size, viewModel.selectedAppDetail.value!!.globalAverage.toLong())
        assertEquals(
            listOf("com.maps" to 75, "com.mail" to 25),
            viewModel.getAppsForSelectedWeek()!!.map { it.applicationId to it.percentageOfTotalUsage }
        )

        // Another week picked, the categories and then the apps switch, and its whole list opened.
        fun next(): NavigationEvent {
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                viewModel.navigationEvents.tryReceive().getOrNull()?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("no event")
        }
        viewModel.viewModelScope.launch { SaveSelectedWeekAction(viewModel, lastWeek)() }
        viewModel.selectedWeek.value = (next() as SelectedWeek).weekSelected
        ClearWeekAction(viewModel, null).invoke(viewModel.viewModelScope, null)
        assertEquals(HomeFlagJob, viewModel.selectionType.value)
        RefreshWeekAction(viewModel, null).invoke(viewModel.viewModelScope, null)
        viewModel.viewModelScope.launch { OpenWeeklyListAction(viewModel)() }
        val list = (next() as NavigateToListOfAppsEvent).arg
        assertEquals(listOf("com.maps" to 2 * hour), list.apps.map { it.applicationId to it.timeUsedInMs })
        assertEquals(lastWeek, list.timestampOfTimeSelected)
    }
}
