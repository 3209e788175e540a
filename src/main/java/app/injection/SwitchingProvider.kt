package app.injection

import app.ads.AdsManager
import app.analytics.UsageTimeline
import app.data.PreferencesSource
import app.helpers.TaggedDelegateHelper
import app.notifications.usecase.NotificationsCountUseCase
import app.notifications.usecase.NotificationsPerHourUseCase
import app.repository.UsageRepository
import app.subscription.SubscriptionChecker
import app.sync.SyncTimestampRepository
import app.usecase.AppCategoryUseCase
import app.usecase.PastWeekNotificationsUseCase
import app.usecase.WeekStatsUseCase
import app.util.HeartbeatSet
import repository.StatisticsRepository
import app.analytics.ActivityMainBinding
import app.analytics.AnalyticsConfigBuilder
import app.consent.dialog.ConsentViewModel
import store.PreferenceStore
import app.detail.AppDetailViewModel
import app.coroutine.DispatcherFactory
import app.home.HomeViewModel
import app.home.tasks.CategoriesListViewModel
import app.home.tasks.ListOfAppsViewModel
import app.home.tasks.NotificationsPermissionViewModel
import app.home.weekly.HomeWeeklyUsageViewModel
import app.jalnezo.lambdas.TotalUsageViewModel
import app.launcher.LauncherViewModel
import app.layouts.IncludedLayouts
import app.main.tasks.MainViewModel
import app.onboarding.OnBoardingPageThreeViewModel
import app.onboarding.pageone.OnBoardingViewModel
import app.onboarding2.PageTwoViewModel
import app.overview.OverviewViewModel
import app.relay.ChartValueSelectedListener
import app.settings2.SettingsViewModel
import app.ui.usage.DailyUsageViewModel
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.MetricStatisticsGateway
import app.usage.repository.ReportStatisticsGateway
import app.usage.repository.SessionStatisticsGateway
import app.usage.ui.UsageViewModel
import app.usecase.DataStoreUseCase
import globalstatistics.GlobalStatisticsViewModel
import rater.RaterViewModel

/**
 * Builds the view model that belongs to [providerId] from the singleton and view model components.
 */
class SwitchingProvider<T>(
    @JvmField val singletonComponent: AppComponent,
    @JvmField val activityComponent: AppViewModel,
    @JvmField val providerId: Int
) : d9.c<Any?> {

    /**
     * Each call builds a new object and caches nothing, so any sharing or lifetime must come from
     * whoever holds this provider. providerId is fixed at construction, so one provider always
     * builds the same class. Ids 0 to 18 are handled and any other id throws AssertionError
     * carrying that id.
     */
    override fun get(): Any? {
        return when (providerId) {
            0 -> {
                // The application value is fetched and passed to h9.j_2.g before any constructor
                // argument is built, so those two calls always run first in this branch.
                val application = r5.g_2.n(singletonComponent.contextHolder.context)
                h9.j_2.g(application)
                // Arguments built from component read activityComponent's singleton component,
                // while direct get() calls read the singletonComponent field. Keep each argument
                // on the component it uses now.
                val component = activityComponent.singletonComponent
                // The arguments are positional and many share a type, such as the
                // ReportStatisticsGateway entries. Each gateway is the type the constructor names
                // at its place; keep the order in step with the constructor.
                AppDetailViewModel(
                    application,
                    activityComponent.savedStateHandle,
                    singletonComponent.analyticsSender.get(),
                    singletonComponent.usagePermissionChecker.get(),
                    EventStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    EventStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    MetricStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    ReportStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    AppCategoryUseCase().also {
                        // The builder is created empty and filled after construction, so it
                        // reaches the view model with both fields already set.
                        it.first = component.usageStore.get()
                        it.second = DispatcherFactory.create(component.scopeProvider)
                    },
                    ReportStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    MetricStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    CounterStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    ReportStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    MetricStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    EventStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    ReportStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    SessionStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    ReportStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    MetricStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    EventStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    CounterStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    CounterStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    ReportStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    SyncTimestampRepository(component.timestampDataSource.get(), DispatcherFactory.create(component.scopeProvider), 1),
                    singletonComponent.appModule(),
                    SessionStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    ReportStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    SessionStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    CounterStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    NotificationsCountUseCase(
                        component.dataStore.get(),
                        component.timestampDataSource.get(),
                        component.notificationsAccessPermissionChecker.get(),
                        3
                    ),
                    NotificationsCountUseCase(
                        component.dataStore.get(),
                        component.timestampDataSource.get(),
                        component.notificationsAccessPermissionChecker.get(),
                        1
                    ),
                    NotificationsCountUseCase(
                        component.dataStore.get(),
                        component.timestampDataSource.get(),
                        component.notificationsAccessPermissionChecker.get(),
                        0
                    ),
                    NotificationsCountUseCase(
                        component.dataStore.get(),
                        component.timestampDataSource.get(),
                        component.notificationsAccessPermissionChecker.get(),
                        2
                    ),
                    NotificationsPerHourUseCase(component.dataStore.get(), component.timestampDataSource.get(), 1),
                    NotificationsPerHourUseCase(component.dataStore.get(), component.timestampDataSource.get(), 0),
                    WeekStatsUseCase(component.dataStore.get(), component.timestampDataSource.get()),
                    PastWeekNotificationsUseCase(0).also {
                        // The use case is created with 0 and its two fields are assigned
                        // afterwards: the data store and the timestamp source.
                        it.first = component.dataStore.get()
                        it.second = component.timestampDataSource.get()
                    },
                    singletonComponent.timestampInfoExtractor.get(),
                    singletonComponent.usageStatsMapper.get(),
                    singletonComponent.backgroundSyncStarter.get(),
                    AdsManager(component.usageStore.get()),
                    singletonComponent.statsRepository(),
                    singletonComponent.dataStoreSource.get(),
                    DispatcherFactory.create(singletonComponent.scopeProvider)
                )
            }

            1 -> {
                val component = activityComponent.singletonComponent
                GlobalStatisticsViewModel(
                    singletonComponent.dataStore.get(),
                    singletonComponent.usageStatsMapper.get(),
                    singletonComponent.notificationsAccessPermissionChecker.get(),
                    StatisticsRepository(component.usageRepository.get(), DispatcherFactory.create(component.scopeProvider)),
                    MetricStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    EventStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    MetricStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    EventStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider))
                )
            }

            2 -> NotificationsPermissionViewModel(
                singletonComponent.notificationsAccessPermissionChecker.get()
            )

            3 -> {
                val component = activityComponent.singletonComponent
                DailyUsageViewModel(
                    singletonComponent.dataStore.get(),
                    singletonComponent.usageStatsMapper.get(),
                    app.usage.repository.UsageRepository(component.timestampDataSource.get(), DispatcherFactory.create(component.scopeProvider), 1),
                    EventStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    singletonComponent.screenHolder.get(),
                    singletonComponent.analyticsSender.get()
                )
            }

            4 -> {
                val component = activityComponent.singletonComponent
                // Both IncludedLayouts take the data store source and the background sync starter,
                // the form the view model's checks read. Case 16 builds the same pair.
                HomeViewModel(
                    singletonComponent.usagePermissionChecker.get(),
                    singletonComponent.analyticsSender.get(),
                    IncludedLayouts(
                        component.dataStoreSource.get(),
                        component.backgroundSyncStarter.get(),
                        DispatcherFactory.create(component.scopeProvider)
                    ),
                    IncludedLayouts(
                        component.dataStoreSource.get(),
                        component.backgroundSyncStarter.get(),
                        DispatcherFactory.create(component.scopeProvider)
                    ),
                    singletonComponent.backgroundSyncStarter.get(),
                    activityComponent.savedStateHandle,
                    singletonComponent.dataStoreSource.get()
                )
            }

            5 -> {
                val component = activityComponent.singletonComponent
                HomeWeeklyUsageViewModel(
                    singletonComponent.dataStore.get(),
                    singletonComponent.usageStatsMapper.get(),
                    singletonComponent.appModule(),
                    SessionStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    CounterStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    singletonComponent.screenHolder.get(),
                    singletonComponent.timestampDataSource.get(),
                    singletonComponent.analyticsSender.get()
                )
            }

            6 -> {
                val adManager = singletonComponent.adManager.get()
                val remoteConfig = singletonComponent.remoteConfig.get()
                val notificationPermissionTracker = singletonComponent.notificationPermissionTracker.get()
                // Only this dependency is read through activityComponent's singleton component.
                // The other three come from the singletonComponent field.
                val dataStoreReader = PreferenceStore(activityComponent.singletonComponent.dataStoreSource.get())
                val mainDispatcher = kotlinx.coroutines.Dispatchers.Main
                h9.j_2.g(mainDispatcher)
                // All five values are fetched before construction, in the order shown.
                LauncherViewModel(adManager, remoteConfig, notificationPermissionTracker, dataStoreReader, mainDispatcher)
            }

            // This case and case 8 take identical arguments. Both read the saved state handle of
            // the activity component this provider was built with.
            7 -> ListOfAppsViewModel(
                activityComponent.savedStateHandle,
                singletonComponent.analyticsSender.get()
            )

            8 -> CategoriesListViewModel(
                activityComponent.savedStateHandle,
                singletonComponent.analyticsSender.get()
            )

            9 -> {
                val component = activityComponent.singletonComponent
                // The settings hold remote config and the data store source, under the names the
                // rating check reads.
                MainViewModel(
                    AnalyticsConfigBuilder().also {
                        it.analyticsLogger = component.remoteConfig.get()
                        it.store = component.dataStoreSource.get()
                    },
                    PreferencesSource(component.notificationPermissionTracker.get(), component.remoteConfig.get()),
                    singletonComponent.dataStoreSource.get()
                )
            }

            10 -> OnBoardingViewModel(
                singletonComponent.analyticsSender.get()
            )

            11 -> OnBoardingPageThreeViewModel(
                singletonComponent.usagePermissionChecker.get(),
                UsageRepository(activityComponent.singletonComponent.dataStoreSource.get()),
                singletonComponent.analyticsSender.get()
            )

            12 -> {
                val component = activityComponent.singletonComponent
                PageTwoViewModel(
                    AnalyticsConfigBuilder().also {
                        it.first = component.timestampDataSource.get()
                        it.second = DispatcherFactory.create(component.scopeProvider)
                    },
                    ChartValueSelectedListener().also {
                        // The source is set after construction. The listener is passed with only
                        // this field assigned here.
                        it.source = activityComponent.singletonComponent.dataStoreSource.get()
                    },
                    singletonComponent.analyticsSender.get()
                )
            }

            13 -> {
                val component = activityComponent.singletonComponent
                RaterViewModel(
                    singletonComponent.analyticsSender.get(),
                    TaggedDelegateHelper(component.dataStoreSource.get(), DispatcherFactory.create(component.scopeProvider)),
                    ActivityMainBinding(0).also {
                        it.repository = component.dataStoreSource.get()
                        it.dispatcher = DispatcherFactory.create(component.scopeProvider)
                    }
                )
            }

            14 -> SettingsViewModel(
                singletonComponent.analyticsSender.get()
            )

            15 -> {
                // As in case 0, the application is fetched and passed to h9.j_2.g before the
                // component and the gateways are built.
                val application = r5.g_2.n(singletonComponent.contextHolder.context)
                h9.j_2.g(application)
                val component = activityComponent.singletonComponent
                UsageViewModel(
                    activityComponent.savedStateHandle,
                    application,
                    CounterStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    ReportStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    SessionStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    EventStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    MetricStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    EventStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    EventStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    ReportStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    CounterStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    EventStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    CounterStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    MetricStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    SessionStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    CounterStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    MetricStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    CounterStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    SubscriptionChecker(component.dataStore.get(), component.notificationsAccessPermissionChecker.get()),
                    SubscriptionChecker(component.dataStore.get(), component.notificationsAccessPermissionChecker.get()),
                    HeartbeatSet(component.dataStore.get()),
                    HeartbeatSet(component.dataStore.get()),
                    singletonComponent.timestampInfoExtractor.get(),
                    singletonComponent.usageStatsMapper.get()
                )
            }

            16 -> {
                val component = activityComponent.singletonComponent
                OverviewViewModel(
                    activityComponent.savedStateHandle,
                    singletonComponent.analyticsSender.get(),
                    ActivityMainBinding(0).also {
                        it.repository = component.timestampDataSource.get()
                        it.dispatcher = DispatcherFactory.create(component.scopeProvider)
                    },
                    UsageTimeline(component.timestampDataSource.get(), DispatcherFactory.create(component.scopeProvider)),
                    app.usage.repository.UsageRepository(component.timestampDataSource.get(), DispatcherFactory.create(component.scopeProvider), 0),
                    IncludedLayouts(
                        component.dataStoreSource.get(),
                        component.backgroundSyncStarter.get(),
                        DispatcherFactory.create(component.scopeProvider)
                    ),
                    IncludedLayouts(
                        component.dataStoreSource.get(),
                        component.backgroundSyncStarter.get(),
                        DispatcherFactory.create(component.scopeProvider)
                    ),
                    run {
                        // the data store and the dispatcher are requested, but the use case keeps neither
                        component.dataStoreSource.get()
                        // These two calls still run on every build, so any effect they have
                        // happens even though their results are dropped.
                        DispatcherFactory.create(component.scopeProvider)
                        // Only the constant 5 reaches the use case.
                        DataStoreUseCase(5)
                    },
                    singletonComponent.backgroundSyncStarter.get(),
                    singletonComponent.usagePermissionChecker.get(),
                    singletonComponent.dataStoreSource.get()
                )
            }

            17 -> ConsentViewModel(
                singletonComponent.appRater.get(),
                activityComponent.savedStateHandle
            )

            18 -> {
                val component = activityComponent.singletonComponent
                TotalUsageViewModel(
                    activityComponent.savedStateHandle,
                    DispatcherFactory.create(singletonComponent.scopeProvider),
                    MetricStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    EventStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    singletonComponent.dailyDeviceUnlocksMapper.get(),
                    singletonComponent.weeklyDeviceUnlocksMapper.get(),
                    CounterStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    ReportStatisticsGateway(component.dataStore.get(), DispatcherFactory.create(component.scopeProvider)),
                    singletonComponent.screenHolder.get(),
                    singletonComponent.statsRepository()
                )
            }

            else -> throw AssertionError(providerId)
        }
    }

    companion object {
        /** The class each provider id builds, in id order; view models are looked up by these names. */
        @JvmField
        val VIEW_MODEL_CLASSES: Array<String> = arrayOf(
            AppDetailViewModel::class.java, GlobalStatisticsViewModel::class.java,
            NotificationsPermissionViewModel::class.java, DailyUsageViewModel::class.java, HomeViewModel::class.java,
            HomeWeeklyUsageViewModel::class.java, LauncherViewModel::class.java, ListOfAppsViewModel::class.java,
            CategoriesListViewModel::class.java, MainViewModel::class.java, OnBoardingViewModel::class.java,
            OnBoardingPageThreeViewModel::class.java, PageTwoViewModel::class.java, RaterViewModel::class.java,
            SettingsViewModel::class.java, UsageViewModel::class.java, OverviewViewModel::class.java,
            ConsentViewModel::class.java, TotalUsageViewModel::class.java,
        ).map { it.name }.toTypedArray()
    }
}
