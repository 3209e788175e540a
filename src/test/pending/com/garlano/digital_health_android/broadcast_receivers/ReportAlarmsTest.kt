package com.garlano.digital_health_android.broadcast_receivers

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavController
import androidx.room.Room
import app.analytics.AnalyticsConfigBuilder
import app.analytics.AnalyticsSender
import app.database.DatabaseCallback
import app.date.DateBoundaries
import app.date.TimestampInfoExtractor
import app.install.InstallTimeProvider
import app.notifications.scheduling.ReportAlarmScheduler
import app.permission.NotificationPermissionTracker
import app.prefetch.SettingsStore
import app.prefetch.longPrefReader
import app.prefetch.longPrefReaderAlt
import app.repository.AppRepository
import app.session.flows.ReportWorkerFactory
import app.statistics.StatsRepository
import app.statistics.UsageStatsRepository
import app.streak.StreakCalculator
import app.threading2.IoDispatcher
import app.usage.UsageBucketer
import app.usage.calculators.HighestUsageCalculator
import app.usage.calculators.MostUsedAppCalculator
import app.usage.calculators.MostUsedAppsCalculator
import app.usage.entity.AppUsageHourlyEntity
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.MetricStatisticsGateway
import app.usage.repository.SessionStatisticsGateway
import app.usage2.UsageRepository
import applist.AppListSource
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase
import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.internal.GeneratedComponentManager
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import notifications.NotificationRepository
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import permission.notifications.BackgroundSyncStarter
import remoteconfig.AnalyticsLogger
import settings.NotificationSettings
import stats.permissions.PermissionCheckers
import unusedapps.UnusedAppHelper
import usage.TimeUsagePercentageUseCase
import usage.histogram.UsageHistogram

/** The app as its component injects the receivers: the real report objects on a test database. */
class ReceiversTestApp : Application(), GeneratedComponentManager<Any>, HiltBroadcastReceiver.Injector {
    val clock = DateBoundaries(ZoneId.systemDefault())
    val io = IoDispatcher()
    val settings by lazy { SettingsStore(this, io, clock) }
    val database by lazy {
        Room.databaseBuilder(this, AppRoomDatabase::class.java, "digital_health_db").addCallback(DatabaseCallback).build()
    }
    val usage by lazy {
        UsageRepository(database, database.getNotificationDao(), database.getAppUsageDao(), database.getCategoryDao(),
            database.getDeviceUnlocksDao(), database.getApplicationDao(), clock, io)
    }
    private val stats by lazy {
        val hours = TimestampInfoExtractor(ZoneId.systemDefault())
        UsageStatsRepository(this, io, usage, settings, clock, InstallTimeProvider(this, io), hours,
            StreakCalculator(clock, 0), StreakCalculator(clock, 2), StreakCalculator(clock, 1), StreakCalculator(clock, 3),
            UsageBucketer(clock, 0), UsageBucketer(clock, 1), MostUsedAppsCalculator(clock, 1), MostUsedAppsCalculator(clock, 0),
            HighestUsageCalculator(clock, 0), HighestUsageCalculator(clock, 1), UsageHistogram(hours, 0),
            UsageHistogram(hours, 1), app.coroutine.state.UsageHistogram(hours), MostUsedAppCalculator(StatsRepository(this)))
    }

    fun scheduler(type: Int) = ReportAlarmScheduler(this, clock, type)

    override fun generatedComponent(): Any = this

    override fun injectReceiver(receiver: BroadcastReceiver) {
        val sender = AnalyticsSender(
            AnalyticsConfigBuilder().also { it.analyticsProvider = lazy { FirebaseAnalytics.getInstance(this) } },
            object : AppRepository {
                override val appsTabCounter = lazy { AppRepository.TabCounter { 0L } }
                override val categoriesTabCounter = lazy { AppRepository.TabCounter { 0L } }
            },
            NotificationPermissionTracker(this)
        )
        val granted = object : permissions.UsagePermissionChecker { override fun hasUsagePermission() = true }
        val permissions = PermissionCheckers(granted, BackgroundSyncStarter(this), settings, clock, io)
        when (receiver) {
            is DailyReportAlarmReceiver -> {
                receiver.reportNotifier = AnalyticsLogger(sender)
                receiver.analyticsSender = sender
                receiver.appNameResolver = permissions
                receiver.reportSettings = SessionStatisticsGateway(stats, io)
                receiver.getApplicationNameUseCase = StatsRepository(this)
                receiver.notificationSettings = NotificationSettings(settings)
                receiver.usageStatsRepository = scheduler(0)
            }
            is MidweekDeviceUsageReportAlarmReceiver -> {
                receiver.deviceUsageSettings = MetricStatisticsGateway(stats, io)
                receiver.analyticsSender = sender
                receiver.appNameResolver = permissions
                receiver.usageStatsRepository = scheduler(1)
            }
            is MostUsedAppThisWeekAlarmReceiver -> {
                receiver.weeklyUsageUseCase = sender
                receiver.notificationHelper = CounterStatisticsGateway(stats, io)
                receiver.usageRepository = BackgroundSyncStarter(this)
                receiver.getApplicationNameUseCase = StatsRepository(this)
                receiver.usagePermissionChecker = granted
                receiver.settingsRepository = scheduler(2)
            }
            is UnusedAppReportAlarmReceiver -> {
                receiver.usageUseCase = sender
                receiver.unusedAppHelper = UnusedAppHelper(this, usage, clock, io)
                receiver.dailyReportRepository = AppListSource(granted, BackgroundSyncStarter(this), settings, io)
                receiver.getApplicationNameUseCase = StatsRepository(this)
                receiver.notificationRepository = NotificationRepository(settings, io)
                receiver.settingsRepository = scheduler(3)
            }
            is SundayReportAlarmReceiver -> {
                receiver.analyticsSender = sender
                receiver.weeklyReportScheduler = scheduler(4)
                receiver.usagePermissionChecker = granted
                receiver.appNotificationsPermissionChecker = BackgroundSyncStarter(this)
                receiver.getTimeUsagePercentageComparingTwoLastWeeksUseCase = TimeUsagePercentageUseCase(usage, clock, io)
            }
            is AlarmRebootReceiver -> {
                val factory = ReportWorkerFactory(this, scheduler(4), scheduler(2), scheduler(1), scheduler(0), scheduler(3), io)
                receiver.scheduleSundayReportAlarmUseCase = factory.useCase(0)
                receiver.scheduleWeeklyMostUsedAppsReportAlarmUseCase = factory.useCase(1)
                receiver.scheduleMidWeekDeviceUsageReportAlarmUseCase = factory.useCase(2)
                receiver.scheduleDailyReportAlarmUseCase = factory.useCase(3)
                receiver.scheduleUnusedAppReportAlarmUseCase = factory.useCase(4)
                receiver.ioDispatcher = io
            }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ReceiversTestApp::class)
class ReportAlarmsTest {
    private val app = RuntimeEnvironment.getApplication() as ReceiversTestApp
    private val clock = app.clock
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun emptySettings() {
        runBlocking { app.settings.getDataStore(app).edit { it.clear() } }
    }

    @After
    fun close() = app.database.close()

    /** Runs the main looper until [done] holds or 3 s passed. */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 3_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks()
            Thread.sleep(10)
        }
    }

    /** Schedules the report of [type], fires its alarm and returns the notification it posted. */
    private fun fire(type: Int): Notification? {
        runBlocking { app.scheduler(type).ensureScheduled(false) }
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        waitFor { notifications.allNotifications.isNotEmpty() }
        return notifications.allNotifications.firstOrNull()
    }

    /** Stores [minutes] of use of [app] in the hour starting at [hour]. */
    private fun store(vararg rows: Triple<String, Long, Long>) = runBlocking {
        app.usage.replaceUsage(rows.map { (id, hour, minutes) -> AppUsageHourlyEntity(id, hour, TimeUnit.MINUTES.toMillis(minutes), 1) }, emptyList())
    }

    private fun args(n: Notification): Bundle =
        shadowOf(n.contentIntent).savedIntents.last().getBundleExtra(NavController.KEY_DEEP_LINK_EXTRAS)!!

    private fun title(n: Notification) = n.extras.getString(Notification.EXTRA_TITLE)

    private fun text(n: Notification) = n.extras.getString(Notification.EXTRA_TEXT)

    @Test
    fun dailyReportNamesYesterdaysTwoMostUsedAppsAndComesBackTomorrowAtEight() {
        val yesterday = clock.startOfDayOf(clock.startOfToday() - 1)
        store(Triple("com.example.maps", yesterday + 3_600_000, 180), Triple("com.example.mail", yesterday + 7_200_000, 70),
            Triple("com.example.game", yesterday, 5))

        val n = fire(0)!!

        assertEquals("Your day in apps", title(n))
        assertEquals("Today you used com.example.maps and com.example.mail the most.", text(n))
        assertEquals("notification_4", args(n).getString("from_notification_arg"))
        assertEquals(yesterday, args(n).getLong("day_tab_timestamp_selected"))
        waitFor { runBlocking { app.settings.longPrefReader() } == clock.startOfToday() }
        assertEquals(clock.startOfToday(), runBlocking { app.settings.longPrefReader() })
        assertEquals(clock.startOfTomorrow() + TimeUnit.HOURS.toMillis(20), alarms.peekNextScheduledAlarm()!!.triggerAtTime)
    }

    @Test
    fun dailyReportWithoutUsagePostsNothingAndStaysScheduled() {
        assertNull(fire(0))
        assertEquals(0L, runBlocking { app.settings.longPrefReader() })
        assertEquals(clock.startOfTomorrow() + TimeUnit.HOURS.toMillis(20), alarms.peekNextScheduledAlarm()!!.triggerAtTime)
    }

    @Test
    fun midweekReportGivesThisWeeksTotalAndOpensTheWeek() {
        store(Triple("com.example.maps", clock.startOfThisWeek(), 600), Triple("com.example.mail", clock.startOfThisWeek(), 5))

        val n = fire(1)!!

        assertEquals("10 h 5 min on your phone so far this week", title(n))
        assertEquals(clock.startOfThisWeek(), args(n).getLong("week_tab_timestamp_selected"))
        assertEquals("notification_3", args(n).getString("from_notification_arg"))
    }

    @Test
    fun mostUsedAppReportNamesLastWeeksTopApp() {
        val lastWeek = clock.startOfWeekOf(clock.startOfThisWeek() - 1)
        store(Triple("com.example.video", lastWeek, 150), Triple("com.example.mail", lastWeek + 3_600_000, 50),
            Triple("com.example.maps", clock.startOfThisWeek(), 500))

        val n = fire(2)!!

        assertEquals("2 h 30 min in com.example.video last week", title(n))
        val arg = args(n).getSerializable("weekly_most_used_app_report_arg") as ListOfAppsArg
        assertEquals(listOf("com.example.video" to 75, "com.example.mail" to 25), arg.apps.map { it.applicationId to it.percentageOfTotalUsage })
        assertEquals(lastWeek, arg.timestampOfTimeSelected)
    }

    @Test
    fun unusedAppReportNamesAnInstalledAppWithoutUsage() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game" }
        })
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.game"; name = "Main" } }
        )

        val n = fire(3)!!

        assertEquals("You haven't opened com.example.game lately", title(n))
        assertEquals("notification_5", args(n).getString("from_notification_arg"))
        waitFor { runBlocking { app.settings.longPrefReaderAlt() } == clock.startOfToday() }
        assertEquals(clock.startOfToday(), runBlocking { app.settings.longPrefReaderAlt() })
    }

    @Test
    fun sundayReportComparesTheLastTwoWeeks() {
        val lastWeek = clock.startOfWeekOf(clock.startOfThisWeek() - 1)
        store(Triple("a", lastWeek, 80), Triple("a", clock.startOfWeekOf(lastWeek - 1), 100))

        assertEquals("Last week you spent 20% less time on your phone.", text(fire(4)!!))
    }

    @Test
    fun rebootSchedulesTheFiveReportsAgain() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, AlarmRebootReceiver::class.java))
        waitFor { alarms.scheduledAlarms.size == 5 }

        assertEquals(
            setOf(SundayReportAlarmReceiver::class, MostUsedAppThisWeekAlarmReceiver::class, MidweekDeviceUsageReportAlarmReceiver::class,
                DailyReportAlarmReceiver::class, UnusedAppReportAlarmReceiver::class).map { it.java.name }.toSet(),
            alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent.component!!.className }.toSet()
        )
        assertEquals(5, alarms.scheduledAlarms.size)
    }
}
