package app.home.weekly

import android.os.Looper
import androidx.room.Room
import app.analytics.AnalyticsConfigBuilder
import app.analytics.AnalyticsSender
import app.database.DatabaseCallback
import app.date.DateBoundaries
import app.date.TimestampInfoExtractor
import app.install.InstallTimeProvider
import app.permission.NotificationPermissionTracker
import app.prefetch.SettingsStore
import app.scheduling.AnalyticsPreferences
import app.state.ScreenHolder
import app.statistics.StatsRepository
import app.statistics.UsageStatsMapper
import app.statistics.UsageStatsRepository
import app.store.AppCategoryRepository
import app.streak.StreakCalculator
import app.threading2.IoDispatcher
import app.usage.AppUsageRepository
import app.usage.UsageBucketer
import app.usage.calculators.HighestUsageCalculator
import app.usage.calculators.MostUsedAppCalculator
import app.usage.calculators.MostUsedAppsCalculator
import app.usage.entity.AppUsageHourlyEntity
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.SessionStatisticsGateway
import chart.data.ChartEntryMapper
import chart.data.UsageLoader
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

/** The weekly usage screen's view model on usage rows the test stores. */
@RunWith(RobolectricTestRunner::class)
class HomeWeeklyUsageViewModelTest {

    @Test
    fun weeksBecomeBarsAndTheLatestWeekIsSelectedWithItsApps() {
        val app = RuntimeEnvironment.getApplication()
        val dates = DateBoundaries(ZoneId.systemDefault())
        val io = IoDispatcher(Dispatchers.IO)
        val db = Room.inMemoryDatabaseBuilder(app, AppRoomDatabase::class.java).addCallback(DatabaseCallback).build()
        val rows = RowRepository(
            db, db.getNotificationDao(), db.getAppUsageDao(), db.getCategoryDao(),
            db.getDeviceUnlocksDao(), db.getApplicationDao(), dates, Dispatchers.IO,
        )
        val store = SettingsStore(app, Dispatchers.IO, dates)
        val thisWeek = dates.startOfThisWeek()
        val lastWeek = dates.startOfLastWeek()
        val hour = TimeUnit.HOURS.toMillis(1)
        runBlocking {
            store.getDataStore(app).edit { it.clear() }
            rows.replaceUsage(
                listOf(
                    AppUsageHourlyEntity("com.maps", lastWeek + 10 * hour, 2 * hour, 1),
                    AppUsageHourlyEntity("com.mail", thisWeek + 10 * hour, hour / 2, 1),
                    AppUsageHourlyEntity("com.maps", thisWeek + 11 * hour, hour + hour / 2, 1),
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
            AnalyticsPreferences(app),
            NotificationPermissionTracker(app),
        )
        val viewModel = HomeWeeklyUsageViewModel(
            stats, UsageStatsMapper(names, names, names, ChartEntryMapper(2)), AppUsageRepository(dates),
            SessionStatisticsGateway(stats, io), CounterStatisticsGateway(stats, io),
            ScreenHolder(rows, AppCategoryRepository(Dispatchers.IO), io), dates, sender,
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
    }
}
