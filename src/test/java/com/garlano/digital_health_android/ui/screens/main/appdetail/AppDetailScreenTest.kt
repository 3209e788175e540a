package com.garlano.digital_health_android.ui.screens.main.appdetail

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import app.ads.AdsManager
import app.analytics.AnalyticsConfigBuilder
import app.analytics.AnalyticsSender
import app.coroutine.state.UsageHistogram as HourlyAverage
import app.date.DateBoundaries
import app.date.TimestampInfoExtractor
import app.detail.AppDetailViewModel
import app.install.InstallTimeProvider
import app.notifications.usecase.NotificationsCountUseCase
import app.notifications.usecase.NotificationsPerHourUseCase
import app.permission.NotificationPermissionTracker
import app.prefetch.SettingsStore
import app.repository.AppRepository
import app.statistics.StatsRepository
import app.statistics.UsageStatsMapper
import app.statistics.UsageStatsRepository
import app.streak.StreakCalculator
import app.sync.SyncTimestampRepository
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
import app.usage2.UsageRepository
import app.usecase.AppCategoryUseCase
import app.usecase.PastWeekNotificationsUseCase
import app.usecase.WeekStatsUseCase
import chart.data.ChartEntryMapper
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase
import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg
import com.google.firebase.analytics.FirebaseAnalytics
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
import permission.notifications.BackgroundSyncStarter
import permission.usage.UsagePermissionCheckerImpl
import permissions.NotificationsAccessPermissionChecker
import screen.time.tracker.digital.health.R
import usage.histogram.UsageHistogram
import util.FormatUtils
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/** The app detail screen over usage rows the test stores, with the view model Hilt would give it. */
@RunWith(RobolectricTestRunner::class)
class AppDetailScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dates = DateBoundaries(ZoneId.systemDefault())
    private val database = Room.inMemoryDatabaseBuilder(app, AppRoomDatabase::class.java).build()
    private val usage = UsageRepository(
        database, database.getNotificationDao(), database.getAppUsageDao(), database.getCategoryDao(),
        database.getDeviceUnlocksDao(), database.getApplicationDao(), dates, IoDispatcher(),
    )
    private val minute = TimeUnit.MINUTES.toMillis(1)
    private val hour = TimeUnit.HOURS.toMillis(1)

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

    private fun viewModel(arg: AppDetailArg): AppDetailViewModel {
        val extractor = TimestampInfoExtractor(ZoneId.systemDefault())
        val io = IoDispatcher()
        val store = SettingsStore(app, io, dates)
        val installs = InstallTimeProvider(app, io)
        val repo = UsageStatsRepository(
            app, io, usage, store, dates, installs, extractor,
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
        val access = NotificationsAccessPermissionChecker(app)
        val sender = AnalyticsSender(
            AnalyticsConfigBuilder().apply { application = app; analyticsProvider = lazy { FirebaseAnalytics.getInstance(app) } },
            object : AppRepository {
                override val appsTabCounter = lazy { AppRepository.TabCounter { 0L } }
                override val categoriesTabCounter = lazy { AppRepository.TabCounter { 0L } }
            },
            NotificationPermissionTracker(app),
        )
        val hourly = ChartEntryMapper(0)
        return AppDetailViewModel(
            app, SavedStateHandle(mapOf("app_detail_arg" to arg)), sender, UsagePermissionCheckerImpl(app),
            event, event, metric, report, AppCategoryUseCase().also { it.first = installs; it.second = io },
            report, metric, counter, report, metric, event, report, session, report, metric, event, counter, counter, report,
            SyncTimestampRepository(dates, io, 1), WeekStatsUseCase(repo, dates), session, report, session, counter,
            NotificationsCountUseCase(repo, dates, access, 3), NotificationsCountUseCase(repo, dates, access, 1),
            NotificationsCountUseCase(repo, dates, access, 0), NotificationsCountUseCase(repo, dates, access, 2),
            NotificationsPerHourUseCase(repo, dates, 1), NotificationsPerHourUseCase(repo, dates, 0),
            WeekStatsUseCase(repo, dates), PastWeekNotificationsUseCase(0).also { it.first = repo; it.second = dates },
            extractor, UsageStatsMapper(hourly, hourly, hourly, hourly), BackgroundSyncStarter(app), AdsManager(installs),
            StatsRepository(app), store, io,
        )
    }

    /** Starts the screen; its view model is put in its store before onCreate, as Hilt's factory would make it. */
    private fun open(arg: AppDetailArg): AppDetailActivity {
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                val factory = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel(arg) as T
                }
                ViewModelProvider(activity as AppDetailActivity, factory)[AppDetailViewModel::class.java]
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        }
        app.registerActivityLifecycleCallbacks(callbacks)
        try {
            return Robolectric.buildActivity(AppDetailActivity::class.java).setup().get()
        } finally {
            app.unregisterActivityLifecycleCallbacks(callbacks)
        }
    }

    private fun store(vararg rows: AppUsageHourlyEntity) = runBlocking { usage.replaceUsage(rows.toList(), emptyList<AppCountEntity>()) }

    private fun duration(minutes: Long) = FormatUtils.formatDuration(app, minutes * minute)

    @Test
    fun dayFiguresAndTheSystemScreensOfTheApp() {
        val today = dates.startOfToday()
        store(
            AppUsageHourlyEntity("a", today, 30 * minute, 3),
            AppUsageHourlyEntity("a", today - 20 * hour, 50 * minute, 2),
            AppUsageHourlyEntity("b", today, 70 * minute, 9),
        )
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/x.Listener")
        runBlocking {
            database.getNotificationDao().insert(NotificationEntity("a", today + 1))
            database.getNotificationDao().insert(NotificationEntity("a", today + 2))
            database.getNotificationDao().insert(NotificationEntity("b", today + 3))
        }
        val screen = open(AppDetailArg.Day("a", today))
        val binding = screen.binding
        waitFor { binding.usageTime.mSecondText != null }

        assertEquals("Today's usage", binding.usageTime.mFirstText)
        assertEquals(duration(30), binding.usageTime.mSecondText)
        assertEquals("3", binding.sessions.mSecondText)
        assertEquals(duration(50), binding.highestDayUse.mSecondText)
        // Used today and yesterday: a two-day streak.
        assertEquals("2", binding.usageStreak.mSecondText)
        assertEquals("2", binding.adContainerBanner.mSecondText)
        // The notifications card waits behind the show-more button.
        assertEquals(View.GONE, binding.adContainerBanner.root.visibility)
        binding.showMoreButton.performClick()
        waitFor { binding.adContainerBanner.root.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.showMoreButton.visibility)

        shadowOf(screen).clickMenuItem(R.id.action_app_info)
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val info = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.action)
        assertEquals("package:a", info.dataString)

        shadowOf(screen).clickMenuItem(R.id.action_notification_settings)
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val notifications = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.action)
        assertEquals("a", notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        shadowOf(screen).clickMenuItem(R.id.action_uninstall_app)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val uninstall = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:a", uninstall.dataString)
    }

    @Test
    fun weekFiguresSumTheAppsWeek() {
        val week = dates.startOfThisWeek()
        store(
            AppUsageHourlyEntity("a", week, 60 * minute, 5),
            AppUsageHourlyEntity("a", week - 3 * 24 * hour, 90 * minute, 5),
        )
        val screen = open(AppDetailArg.Week("a", week))
        val binding = screen.binding
        waitFor { binding.usageTime.mSecondText != null }

        assertEquals("This week's usage", binding.usageTime.mFirstText)
        assertEquals(duration(60), binding.usageTime.mSecondText)
        assertEquals("5", binding.sessions.mSecondText)
        assertEquals(duration(90), binding.highestDayUse.mSecondText)
    }
}
