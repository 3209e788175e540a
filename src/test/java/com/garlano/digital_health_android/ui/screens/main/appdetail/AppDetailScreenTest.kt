package com.garlano.digital_health_android.ui.screens.main.appdetail

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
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
import app.scheduling.AnalyticsPreferences
import app.statistics.StatsRepository
import app.statistics.UsageStatsMapper
import app.statistics.UsageStatsRepository
import app.streak.StreakCalculator
import app.sync.SyncTimestampRepository
import app.threading2.IoDispatcher
import app.usage.AppUsageRepository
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
import org.robolectric.annotation.Config
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint as RetainedEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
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

/**
 * The application as Hilt sees it: its retained and activity components give the detail screen
 * the view model [viewModel] builds on the saved-state handle Hilt hands it.
 */
class DetailHostApp : Application(), GeneratedComponentManager<Any> {
    var viewModel: (SavedStateHandle) -> ViewModel = { throw IllegalStateException() }

    override fun generatedComponent(): Any = object : RetainedEntryPoint, GeneratedComponent {
        override fun retainedComponentBuilder() = object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
            override fun build(): ActivityRetainedComponent = Retained()
        }
    }

    inner class Retained : ActivityRetainedComponent, GeneratedComponent, ActivityComponentBuilderEntryPoint {
        override fun activityComponentBuilder() = object : ActivityComponentBuilder {
            override fun activity(activity: Activity) = this
            override fun build(): ActivityComponent = Scope()
        }
    }

    inner class Scope : ActivityComponent, GeneratedComponent, o3.n, DefaultViewModelFactories.ActivityEntryPoint {
        override fun injectAppDetailActivity(activity: AppDetailActivity) = Unit

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            val builder = object : ViewModelComponentBuilder {
                var handle: SavedStateHandle? = null
                override fun savedStateHandle(handle: SavedStateHandle) = also { this.handle = handle }
                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
                override fun build(): ViewModelComponent = ViewModels(handle!!)
            }
            // Hilt's generated component calls this constructor from Hilt's own package.
            val constructor = DefaultViewModelFactories.InternalFactoryFactory::class.java.declaredConstructors.single()
            constructor.isAccessible = true
            return constructor.newInstance(mapOf(AppDetailViewModel::class.java to true), builder)
                as DefaultViewModelFactories.InternalFactoryFactory
        }
    }

    inner class ViewModels(private val handle: SavedStateHandle) : ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            mapOf(AppDetailViewModel::class.java to Provider { viewModel(handle) })

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}

/** The app detail screen over usage rows the test stores, with the view model Hilt would give it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DetailHostApp::class)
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

    private fun viewModel(handle: SavedStateHandle): AppDetailViewModel {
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
            AnalyticsPreferences(app),
            NotificationPermissionTracker(app),
        )
        val hourly = ChartEntryMapper(0)
        return AppDetailViewModel(
            app, handle, sender, UsagePermissionCheckerImpl(app),
            event, event, metric, report, AppCategoryUseCase().also { it.first = installs; it.second = io },
            report, metric, counter, report, metric, event, report, session, report, metric, event, counter, counter, report,
            SyncTimestampRepository(dates, io, 1), AppUsageRepository(dates), session, report, session, counter,
            NotificationsCountUseCase(repo, dates, access, 3), NotificationsCountUseCase(repo, dates, access, 1),
            NotificationsCountUseCase(repo, dates, access, 0), NotificationsCountUseCase(repo, dates, access, 2),
            NotificationsPerHourUseCase(repo, dates, 1), NotificationsPerHourUseCase(repo, dates, 0),
            WeekStatsUseCase(repo, dates), PastWeekNotificationsUseCase(0).also { it.first = repo; it.second = dates },
            extractor, UsageStatsMapper(hourly, hourly, hourly, hourly), BackgroundSyncStarter(app), AdsManager(installs),
            StatsRepository(app), store, io,
        )
    }

    /** Starts the screen as the app's navigation does: the argument in the intent's extras. */
    private fun open(arg: AppDetailArg): AppDetailActivity {
        (app as DetailHostApp).viewModel = { handle -> viewModel(handle) }
        val intent = Intent(app, AppDetailActivity::class.java).putExtra("app_detail_arg", arg)
        return Robolectric.buildActivity(AppDetailActivity::class.java, intent).setup().get()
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
