package com.garlano.digital_health_android.ui.screens.main.totalusage.stats

import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.Room
import app.coroutine.state.UsageHistogram as HourlyAverage
import app.date.DateBoundaries
import app.date.TimestampInfoExtractor
import app.install.InstallTimeProvider
import app.prefetch.SettingsStore
import app.statistics.StatsRepository
import app.statistics.UsageStatsMapper
import app.statistics.UsageStatsRepository
import app.streak.StreakCalculator
import app.subscription.SubscriptionChecker
import app.threading2.IoDispatcher
import app.usage.UsageBucketer
import app.usage.calculators.HighestUsageCalculator
import app.usage.calculators.MostUsedAppCalculator
import app.usage.calculators.MostUsedAppsCalculator
import app.usage.entity.AppUsageHourlyEntity
import app.usage.entity.NotificationEntity
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.MetricStatisticsGateway
import app.usage.repository.ReportStatisticsGateway
import app.usage.repository.SessionStatisticsGateway
import app.usage.ui.UsageViewModel
import app.usage2.UsageRepository
import chart.data.ChartEntryMapper
import app.util.HeartbeatSet
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg
import entity.AppCountEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissions.NotificationsAccessPermissionChecker
import usage.histogram.UsageHistogram
import util.FormatUtils
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/** The stats tab over usage rows the test stores, with the view model Hilt would give it. */
@RunWith(RobolectricTestRunner::class)
class StatsScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dates = DateBoundaries(ZoneId.systemDefault())
    private val database = Room.inMemoryDatabaseBuilder(app, AppRoomDatabase::class.java).build()
    private val usage = UsageRepository(
        database, database.getNotificationDao(), database.getAppUsageDao(), database.getCategoryDao(),
        database.getDeviceUnlocksDao(), database.getApplicationDao(), dates, IoDispatcher(),
    )
    private val minute = TimeUnit.MINUTES.toMillis(1)

    @After
    fun close() = database.close()

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    private fun open(period: TIME_TYPE): StatsFragment {
        val extractor = TimestampInfoExtractor(ZoneId.systemDefault())
        val io = IoDispatcher()
        val repo = UsageStatsRepository(
            app, io, usage, SettingsStore(app, io, dates), dates, InstallTimeProvider(app, io), extractor,
            StreakCalculator(dates, 0), StreakCalculator(dates, 2), StreakCalculator(dates, 1), StreakCalculator(dates, 3),
            UsageBucketer(dates, 0), UsageBucketer(dates, 1), MostUsedAppsCalculator(dates, 1), MostUsedAppsCalculator(dates, 0),
            HighestUsageCalculator(dates, 0), HighestUsageCalculator(dates, 1), UsageHistogram(extractor, 0),
            UsageHistogram(extractor, 1), HourlyAverage(extractor), MostUsedAppCalculator(StatsRepository(app)),
        )
        val counter = CounterStatisticsGateway(repo, io)
        val report = ReportStatisticsGateway(repo, io)
        val session = SessionStatisticsGateway(repo, io)
        val event = EventStatisticsGateway(repo, io)
        val metric = MetricStatisticsGateway(repo, io)
        val notifications = SubscriptionChecker(repo, NotificationsAccessPermissionChecker(app))
        // The tab maps only usage per hour; the other mappers are the home screens'.
        val hourly = ChartEntryMapper(0)
        val mappers = UsageStatsMapper(hourly, hourly, hourly, hourly)
        val screen = StatsFragment().apply { arguments = bundleOf("total_usage_arg" to TotalUsageArg(period)) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f !== screen) return
                val factory = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = UsageViewModel(
                        extras.createSavedStateHandle(), app, counter, report, session, event, metric, event, event,
                        report, counter, event, counter, metric, session, counter, metric, counter, notifications,
                        notifications, HeartbeatSet(repo), HeartbeatSet(repo), extractor, mappers,
                    ) as T
                }
                ViewModelProvider(f.viewModelStore, factory, f.defaultViewModelCreationExtras)[UsageViewModel::class.java]
            }
        }, false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        return screen
    }

    private fun store(vararg rows: AppUsageHourlyEntity) = runBlocking { usage.replaceUsage(rows.toList(), emptyList<AppCountEntity>()) }

    private fun duration(minutes: Long) = FormatUtils.formatDuration(app, minutes * minute)

    @Test
    fun dayFiguresAndTheirHiddenCardsBehindShowMore() {
        val today = dates.startOfToday()
        store(
            AppUsageHourlyEntity("a", today, 30 * minute, 3),
            AppUsageHourlyEntity("b", today - TimeUnit.HOURS.toMillis(12), 50 * minute, 2),
        )
        // With notification access, today's notifications are counted.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/x.Listener")
        runBlocking {
            database.getNotificationDao().insert(NotificationEntity("a", today + 1))
            database.getNotificationDao().insert(NotificationEntity("a", today + 2))
            database.getNotificationDao().insert(NotificationEntity("b", today - 1))
        }
        val screen = open(TIME_TYPE.DAY)
        val binding = screen.binding!!
        waitFor { binding.screenTimeCard.mSecondText != null }

        assertEquals(duration(30), binding.screenTimeCard.mSecondText)
        assertEquals("3", binding.appUsageCard.mSecondText)
        assertEquals("Highest daily use", binding.hourlyStatsCard.mFirstText)
        assertEquals(duration(50), binding.hourlyStatsCard.mSecondText)
        assertEquals("2", binding.notificationsStatsCard.mSecondText)
        // The streak and notification cards wait behind the show-more button.
        assertEquals(View.GONE, binding.topStatsCard.root.visibility)
        assertEquals(View.INVISIBLE, binding.notificationsStatsCard.root.visibility)

        binding.showMoreButton.performClick()
        waitFor { binding.topStatsCard.root.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.notificationsStatsCard.root.visibility)
        assertEquals(View.GONE, binding.showMoreButton.visibility)
    }

    @Test
    fun weekFiguresSumTheWeekSoFar() {
        val week = dates.startOfThisWeek()
        val today = dates.startOfToday()
        store(
            AppUsageHourlyEntity("a", today, 20 * minute, 1),
            AppUsageHourlyEntity("c", week, 40 * minute, 4),
            AppUsageHourlyEntity("b", week - TimeUnit.DAYS.toMillis(3), 90 * minute, 5),
        )
        val screen = open(TIME_TYPE.WEEK)
        val binding = screen.binding!!
        waitFor { binding.screenTimeCard.mSecondText != null }

        assertEquals(duration(60), binding.screenTimeCard.mSecondText)
        assertEquals("5", binding.appUsageCard.mSecondText)
        assertEquals("Weekly average use", binding.focusStatsCard.mFirstText)
        // Without notification access the notification count is not read.
        assertEquals(View.INVISIBLE, binding.notificationsStatsCard.root.visibility)
    }
}
