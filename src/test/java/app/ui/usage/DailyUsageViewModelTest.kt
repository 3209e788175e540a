package app.ui.usage

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import app.analytics.AnalyticsConfigBuilder
import app.analytics.AnalyticsSender
import app.database.DatabaseCallback
import app.date.DateBoundaries
import app.date.TimestampInfoExtractor
import app.install.InstallTimeProvider
import app.permission.NotificationPermissionTracker
import app.prefetch.SettingsStore
import app.repository.AppRepository
import app.state.ScreenHolder
import app.statistics.StatsRepository
import app.statistics.UsageStatsMapper
import app.statistics.UsageStatsRepository
import app.store.AppCategoryRepository
import app.streak.StreakCalculator
import app.threading2.IoDispatcher
import app.usage.UsageBucketer
import app.usage.calculators.HighestUsageCalculator
import app.usage.calculators.MostUsedAppCalculator
import app.usage.calculators.MostUsedAppsCalculator
import app.usage.entity.AppUsageHourlyEntity
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.UsageRepository
import chart.data.ChartEntryMapper
import chart.data.UsageLoader
import chart.data.WeekChartMapper
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import usage.histogram.UsageHistogram
import app.usage2.UsageRepository as RowRepository
import app.coroutine.state.UsageHistogram as PeriodHistogram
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
        val app = RuntimeEnvironment.getApplication()
        val dates = DateBoundaries(ZoneId.systemDefault())
        val io = IoDispatcher(Dispatchers.IO)
        val db = Room.inMemoryDatabaseBuilder(app, AppRoomDatabase::class.java).addCallback(DatabaseCallback).build()
        val rows = RowRepository(
            db, db.getNotificationDao(), db.getAppUsageDao(), db.getCategoryDao(),
            db.getDeviceUnlocksDao(), db.getApplicationDao(), dates, Dispatchers.IO,
        )
        val store = SettingsStore(app, Dispatchers.IO, dates)
        val today = dates.startOfToday()
        val hour = TimeUnit.HOURS.toMillis(1)
        val day = TimeUnit.DAYS.toMillis(1)
        val yesterday = dates.startOfDayOf(today - hour)
        val threeDaysAgo = dates.startOfDayOf(yesterday - 2 * day + hour)
        runBlocking {
            store.getDataStore(app).edit { it.clear() }
            rows.replaceUsage(
                listOf(
                    AppUsageHourlyEntity("com.maps", yesterday + 10 * hour, 2 * hour, 1),
                    AppUsageHourlyEntity("com.mail", today, hour / 2, 1),
                    AppUsageHourlyEntity("com.maps", today + hour / 2, hour + hour / 2, 1),
                ),
                emptyList(),
            )
        }
        val extractor = TimestampInfoExtractor(dates.zone)
        val stats = UsageStatsRepository(
            app, io, rows, store, dates, InstallTimeProvider(app, io), extractor,
            StreakCalculator(dates, 0), StreakCalculator(dates, 2), StreakCalculator(dates, 1), StreakCalculator(dates, 3),
            UsageBucketer(dates, 0), UsageBucketer(dates, 1), MostUsedAppsCalculator(dates, 1), MostUsedAppsCalculator(dates, 0),
            HighestUsageCalculator(dates, 0), HighestUsageCalculator(dates, 1), UsageHistogram(extractor, 0),
            UsageHistogram(extractor, 1), PeriodHistogram(extractor), MostUsedAppCalculator(StatsRepository(app)),
        )
        val names = UsageLoader(app, StatsRepository(app))
        val sender = AnalyticsSender(
            AnalyticsConfigBuilder().apply { application = app; analyticsProvider = lazy { FirebaseAnalytics.getInstance(app) } },
            object : AppRepository {
                override val appsTabCounter = lazy { AppRepository.TabCounter { 0L } }
                override val categoriesTabCounter = lazy { AppRepository.TabCounter { 0L } }
            },
            NotificationPermissionTracker(app),
        )
        val viewModel = DailyUsageViewModel(
            stats, UsageStatsMapper(WeekChartMapper(app, extractor, 1), names, names, ChartEntryMapper(2)),
            UsageRepository(dates, Dispatchers.IO, 1), EventStatisticsGateway(stats, io),
            ScreenHolder(rows, AppCategoryRepository(Dispatchers.IO), io), sender,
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
