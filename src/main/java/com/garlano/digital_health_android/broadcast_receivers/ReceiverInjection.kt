/*
 * Fills the injected fields of each report alarm receiver and of the reboot receiver from the
 * singleton component. The receiver's runtime type picks one branch, which reads component
 * providers with get() and builds its gateways, helpers and use cases right here. Every branch
 * shares one IO dispatcher and one settings store made at the start of the call. The permission
 * checkers are built lazily, so only the daily and midweek branches construct them. A receiver of
 * any other type is left with nothing set.
 */
package com.garlano.digital_health_android.broadcast_receivers

import android.content.BroadcastReceiver
import app.coroutine.DispatcherFactory
import app.injection.AppComponent
import app.prefetch.SettingsStore
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.MetricStatisticsGateway
import app.usage.repository.SessionStatisticsGateway
import applist.AppListSource
import notifications.NotificationRepository
import settings.NotificationSettings
import stats.permissions.PermissionCheckers
import unusedapps.UnusedAppHelper
import usage.TimeUsagePercentageUseCase

/**
 * The report receivers' members injection, as Hilt generates it into the singleton component: the
 * component's HiltBroadcastReceiver.Injector hands each receiver here on its first broadcast.
 */
fun injectReportReceiver(component: AppComponent, receiver: BroadcastReceiver) {
    // Made once per injection; every gateway, helper and use case built below runs its work on
    // this same dispatcher.
    val io = DispatcherFactory.ioDispatcher(component.dispatcherProvider)
    // The data source is cast before the type check, so an implementation other than SettingsStore
    // fails with ClassCastException before any field is set.
    val settings = component.dataStoreDataSource.get() as SettingsStore
    val permissionCheckers by lazy {
        PermissionCheckers(
            component.usagePermissionChecker.get(), component.backgroundSyncStarter.get(),
            settings, component.timestampDataSource.get(), io
        )
    }
    // The first branch whose type the receiver is an instance of wins, so a subclass of one of
    // these receivers gets its parent's fields.
    when (receiver) {
        is DailyReportAlarmReceiver -> {
            receiver.reportNotifier = component.remoteConfig.get()
            receiver.analyticsSender = component.analyticsSender.get()
            receiver.appNameResolver = permissionCheckers
            // Each gateway is a new instance over the component's data store, created for this
            // receiver alone.
            receiver.reportSettings = SessionStatisticsGateway(component.dataStore.get(), io)
            receiver.getApplicationNameUseCase = component.statsRepository()
            receiver.notificationSettings = NotificationSettings(settings)
            receiver.usageStatsRepository = component.dailyReportStore.get()
        }
        is MidweekDeviceUsageReportAlarmReceiver -> {
            receiver.deviceUsageSettings = MetricStatisticsGateway(component.dataStore.get(), io)
            receiver.analyticsSender = component.analyticsSender.get()
            receiver.appNameResolver = permissionCheckers
            receiver.usageStatsRepository = component.midweekReportStore.get()
        }
        is MostUsedAppThisWeekAlarmReceiver -> {
            receiver.weeklyUsageUseCase = component.analyticsSender.get()
            receiver.notificationHelper = CounterStatisticsGateway(component.dataStore.get(), io)
            receiver.usageRepository = component.backgroundSyncStarter.get()
            receiver.getApplicationNameUseCase = component.statsRepository()
            receiver.usagePermissionChecker = component.usagePermissionChecker.get()
            receiver.settingsRepository = component.mostUsedStore.get()
        }
        is UnusedAppReportAlarmReceiver -> {
            receiver.usageUseCase = component.analyticsSender.get()
            // Built fresh on each injection from the application the settings store holds, with
            // the shared dispatcher.
            receiver.unusedAppHelper = UnusedAppHelper(
                settings.application, component.preferencesStore.get(), component.timestampDataSource.get(), io
            )
            receiver.dailyReportRepository = AppListSource(
                component.usagePermissionChecker.get(), component.backgroundSyncStarter.get(), settings, io
            )
            receiver.getApplicationNameUseCase = component.statsRepository()
            receiver.notificationRepository = NotificationRepository(settings, io)
            receiver.settingsRepository = component.unusedAppStore.get()
        }
        is AlarmRebootReceiver -> {
            val schedulers = component.reportWorkerFactory.get()
            // Each field takes the scheduler at a fixed index, 0 through 4 in this order; changing
            // an index hands that field another report's scheduler.
            receiver.scheduleSundayReportAlarmUseCase = schedulers.useCase(0)
            receiver.scheduleWeeklyMostUsedAppsReportAlarmUseCase = schedulers.useCase(1)
            receiver.scheduleMidWeekDeviceUsageReportAlarmUseCase = schedulers.useCase(2)
            receiver.scheduleDailyReportAlarmUseCase = schedulers.useCase(3)
            receiver.scheduleUnusedAppReportAlarmUseCase = schedulers.useCase(4)
            receiver.ioDispatcher = io
        }
        is SundayReportAlarmReceiver -> {
            receiver.analyticsSender = component.analyticsSender.get()
            receiver.weeklyReportScheduler = component.sundayReportStore.get()
            receiver.usagePermissionChecker = component.usagePermissionChecker.get()
            receiver.appNotificationsPermissionChecker = component.backgroundSyncStarter.get()
            // Built here per receiver rather than taken from the component, from the preferences
            // store, the timestamp source and the shared dispatcher.
            receiver.getTimeUsagePercentageComparingTwoLastWeeksUseCase =
                TimeUsagePercentageUseCase(component.preferencesStore.get(), component.timestampDataSource.get(), io)
        }
    }
}
