/*
 * Sets up the process at start-up. Logging is configured first, and then Hilt injection runs.
 * Report alarms and usage-event work are scheduled on background coroutines. Lifecycle observers
 * and activity callbacks are registered, and consent and the ad SDK are prepared. The first-open
 * time and app version are sent as analytics user properties, and the Facebook SDK is enabled when
 * it is configured. The companion keeps the single instance set during onCreate and a helper that
 * records thrown errors. WorkManager builds its workers through the injected factory.
 */
package com.garlano.digital_health_android

import app.ads.AdManager
import app.analytics.AnalyticsSender
import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.core.content.edit
import app.workers.UsageEventsWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.ActivityCounter
import app.injection.ActivityLifecycleListener
import app.AppForegroundObserver
import app.injection.CancelOldAlarmsCoroutine
import app.injection.ControllerLifecycleObserver
import app.injection.DailyReportScheduler
import app.injection.DataStoreCheckCoroutine
import app.injection.MidWeekDeviceUsageReportScheduler
import app.injection.ScheduleSundayAlarmCoroutine
import app.injection.StartupCoroutine
import app.injection.UnusedAppReportScheduler
import app.injection.UpdateEventsOnAppStartScheduler
import app.injection.UpdateUsageEventsScheduler
import app.injection.WeeklyMostUsedAppsReportScheduler
import app.session.flows.ReportWorkerFactory
import app.session.flows.ScheduleReportAlarmUseCase
import usecase.ScheduleExecuteFirstSessionSyncUseCase
import usecase.ScheduleUpdateUsageEventsUseCase
import usecase.UpdateEventsOnAppStartUseCase
import app.injection.SessionDependencies
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.consent.ConsentManager
import dagger.hilt.android.HiltAndroidApp
import app.prefetch.DataStoreSource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import screen.time.tracker.digital.health.R
import trees.LogTree
import util.AppUtils

@HiltAndroidApp
class JalneZoApplication : Hilt_JalneZoApplication(), Configuration.Provider {

    companion object {
        /**
         * Assigned in onCreate right after super.onCreate, so reading it before the application is
         * created throws UninitializedPropertyAccessException.
         */
        lateinit var instance: JalneZoApplication
            private set

        // Runs the block and reports any failure instead of throwing it
        @JvmStatic
        fun runAction(block: () -> Any?) {
            // Catching Throwable rather than Exception means Errors are recorded too, and the
            // block's return value is discarded.
            try {
                block()
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    @Inject lateinit var controller: SessionDependencies
    @Inject lateinit var workRequests: UsageEventsWorkerFactory
    @Inject lateinit var scheduleExecuteFirstSessionSyncUseCase: ScheduleExecuteFirstSessionSyncUseCase
    @Inject lateinit var scheduleUpdateUsageEventsUseCase: ScheduleUpdateUsageEventsUseCase
    @Inject lateinit var updateEventsOnAppStartUseCase: UpdateEventsOnAppStartUseCase
    @Inject lateinit var cancelPreviousVersionsAlarmsUseCase: ReportWorkerFactory
    @Inject lateinit var scheduleSundayReportAlarmUseCase: ScheduleReportAlarmUseCase
    @Inject lateinit var scheduleWeeklyMostUsedAppsReportAlarmUseCase: ScheduleReportAlarmUseCase
    @Inject lateinit var scheduleMidWeekDeviceUsageReportAlarmUseCase: ScheduleReportAlarmUseCase
    @Inject lateinit var scheduleDailyReportAlarmUseCase: ScheduleReportAlarmUseCase
    @Inject lateinit var scheduleUnusedAppReportAlarmUseCase: ScheduleReportAlarmUseCase
    @Inject lateinit var analyticsSender: AnalyticsSender
    @Inject lateinit var dataStoreDataSource: DataStoreSource
    @Inject lateinit var ioDispatcher: CoroutineDispatcher
    @Inject lateinit var adManager: AdManager
    /**
     * Built in onCreate instead of injected; the ActivityCounter further down is stored in its
     * activities property.
     */
    lateinit var adsConsent: ConsentManager
        private set
    // The consent listeners' registry is the consent manager.
    val listenerRegistry: ConsentManager get() = adsConsent

    // WorkManager builds the app's workers through the injected factory.
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(workRequests).build()

    override fun onCreate() {
        // Logging is set up before injection, with a different tree for debuggable builds
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            if (Logger.installedTree == null && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // Debuggable builds plant LogTree(1) only when no tree is installed yet, while
                // other builds always plant LogTree(4).
                Logger.plant(LogTree(1))
            }
        } else {
            Logger.plant(LogTree(4))
        }
        // super.onCreate performs the injection, so fields such as ioDispatcher and adManager are
        // only usable after this call.
        super.onCreate()
        instance = this
        // No dispatcher is given, so this coroutine and its children run on Dispatchers.Default.
        // onCreate returns without waiting, and the six schedulers finish in no fixed order.
        GlobalScope.launch {
            // The old versions' alarms are cancelled and each report's alarm scheduled side by side.
            launch { CancelOldAlarmsCoroutine(this@JalneZoApplication).run() }
            launch { ScheduleSundayAlarmCoroutine(this@JalneZoApplication).run() }
            launch { WeeklyMostUsedAppsReportScheduler(this@JalneZoApplication).schedule() }
            launch { MidWeekDeviceUsageReportScheduler(this@JalneZoApplication).schedule() }
            launch { DailyReportScheduler(this@JalneZoApplication).schedule() }
            launch { UnusedAppReportScheduler(this@JalneZoApplication).schedule() }
        }
        // A second listener is registered with argument 0 after the consent manager exists.
        this.registerActivityLifecycleCallbacks(ActivityLifecycleListener(this, 1))
        GlobalScope.launch {
            UpdateUsageEventsScheduler(this@JalneZoApplication).schedule()
        }
        // Unlike the other start-up coroutines, this one runs on the injected dispatcher.
        GlobalScope.launch(ioDispatcher) {
            UpdateEventsOnAppStartScheduler(this@JalneZoApplication).schedule()
        }
        adsConsent = ConsentManager(this@JalneZoApplication)
        registerActivityLifecycleCallbacks(ActivityLifecycleListener(this, 0))

        // Initializes the ad SDK only once, and only when ads are enabled
        val adManager = adManager
        // The flag is set before initialize is called, so if initialize throws, later entries
        // still skip it. Holding the manager's lock keeps the check and the set together against
        // other code locking the same object.
        synchronized(adManager) {
            if (adManager.isEnabled() && !adManager.isInitialized) {
                adManager.isInitialized = true
                adManager.adsSdk.initialize()
            }
        }

        GlobalScope.launch {
            DataStoreCheckCoroutine(this@JalneZoApplication).run()
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppForegroundObserver(this))
        // The same counter receives activity callbacks and is handed to the consent manager.
        registerActivityLifecycleCallbacks(ActivityCounter(1).also { adsConsent.activities = it })
        GlobalScope.launch {
            StartupCoroutine(this@JalneZoApplication).run()
        }

        val appVersion = AppUtils.getVersionName(this)
        val sender = controller.analyticsSender
        val preferencesStore = sender.preferencesStore
        // The first open time is stored once and reused on later starts
        var firstOpenTimestamp = preferencesStore.prefs.getLong("app.sessions.first_open_timestamp", -1L)
        // The value -1 marks a missing key. commit = true writes synchronously, so the value is
        // stored before the user property is set.
        if (firstOpenTimestamp == -1L) {
            firstOpenTimestamp = System.currentTimeMillis()
            preferencesStore.prefs.edit(commit = true) {
                putLong("app.sessions.first_open_timestamp", firstOpenTimestamp)
            }
        }
        // Integer division drops the milliseconds; for example, 123456789 ms becomes 123456 s.
        val firstOpenSeconds = firstOpenTimestamp / 1000
        val analyticsConfig = sender.analytics
        analyticsConfig.firebase.setUserProperty("CUSTOM_FIRST_OPEN_TIME", firstOpenSeconds.toString())
        AnalyticsSender.log("setFirstOpenTimestamp: $firstOpenSeconds")
        AnalyticsSender.log("setAppVersion: " + appVersion)
        analyticsConfig.firebase.setUserProperty("APP_VERSION", appVersion)

        // This is a second process-lifecycle observer, added after the foreground observer, so it
        // is notified after it for each event.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ControllerLifecycleObserver(this))

        // The Facebook SDK is only enabled when both its app id and client token are configured
        val facebookAppId = getString(R.string.facebook_app_id)
        val facebookClientToken = getString(R.string.facebook_client_token)
        if (facebookAppId.isNotEmpty() && facebookClientToken.isNotEmpty()) {
            FacebookSdk.setAutoInitEnabled(true)
            AppEventsLogger.activateApp(FacebookSdk.getApplicationContext() as Application)
            FacebookSdk.setAutoLogAppEventsEnabled(true)
        }
    }
}
