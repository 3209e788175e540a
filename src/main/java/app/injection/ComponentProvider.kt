/*
 * Builds the objects of the app's dependency graph on demand, choosing one construction recipe by
 * the integer id fixed when the provider is created. Most recipes fetch their collaborators from
 * other providers held as fields of the shared AppComponent and cast each result to the expected
 * type. The objects built directly in a branch are new on every get call. Branches that need an
 * Application resolve it from component.contextHolder through requireContext. Several branches
 * pass only a small integer to select a variant of one class, so the id alone decides which
 * variant a caller gets.
 */
package app.injection

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.ads.AdManager
import app.ads.AdsInitializer
import app.analytics.AnalyticsSender
import app.analytics.AnalyticsConfigBuilder
import app.coroutine.DispatcherFactory
import app.date.DateBoundaries
import app.date.TimestampInfoExtractor
import app.database.DatabaseCallback
import dao.AppCategoryDao
import dao.AppUsageHourlyDao
import dao.ApplicationDao
import dao.DeviceUnlocksDao
import dao.NotificationDao
import app.jalnezo.lambdas.AdConfigAdapter
import app.events.UsageEventsRepository
import app.events.UsageEventsSource
import app.install.InstallTimeProvider
import app.notifications.scheduling.ProviderLambda
import app.notifications.scheduling.ReportAlarmScheduler
import app.permission.NotificationPermissionTracker
import app.prefetch.DataStoreSource
import app.prefetch.SettingsStore
import app.scheduling.AnalyticsPreferences
import app.session.flows.ReportWorkerFactory
import app.state.ScreenHolder
import app.statistics.UsageStatsMapper
import app.statistics.UsageStatsRepository
import app.store.AppCategoryRepository
import app.streak.StreakCalculator
import app.translation.TranslatedLabel
import app.usage.UsageBucketer
import app.usage.calculators.HighestUsageCalculator
import app.usage.calculators.MostUsedAppCalculator
import app.usage.calculators.MostUsedAppsCalculator
import app.usage2.UsageRepository
import chart.data.ChartEntryMapper
import chart.data.DeviceUnlocksMapper
import chart.data.UsageLoader
import chart.data.WeekChartMapper
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase
import di.AppHolder
import java.time.ZoneId
import permission.notifications.BackgroundSyncStarter
import permissions.NotificationsAccessPermissionChecker
import permission.usage.UsagePermissionCheckerImpl
import remoteconfig.AnalyticsLogger
import screen.time.tracker.digital.health.R
import usage.LimitsTracker
import usage.UsageAggregator
import usage.histogram.UsageHistogram
import jobs.IncludedLayouts

/**
 * The provider keeps only the component and the id, so one class can serve every binding. The
 * generic T is not checked against the id: a caller must pair each id with the type that branch
 * actually builds.
 */
class ComponentProvider<T>(
    @JvmField val component: AppComponent,
    private val providerId: Int
) : d9.c<T> {

    // Each provider id selects the binding that is created.
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {

        // The closing cast to T is unchecked because of erasure, so a wrong id-to-type pairing
        // does not fail here but throws ClassCastException where the caller first uses the value.
        // An id outside 0..56 reaches the else branch and throws an AssertionError carrying that
        // id.
        return when (providerId) {


            // The IncludedLayouts argument is constructed inline rather than fetched from
            // component, so each SessionDependencies gets its own instance, wrapping the usage
            // repository, the install-time provider and an IO dispatcher.
            0 -> SessionDependencies(
                 component.analyticsSender.get() as AnalyticsSender,
                 component.sessionsTracker.get() as NotificationPermissionTracker,
                 component.dataStoreDataSource.get() as DataStoreSource,
                 component.timestampDataSource.get() as DateBoundaries,
                IncludedLayouts(
                     component.preferencesStore.get() as UsageRepository,
                     component.usageStore.get() as InstallTimeProvider,
                    DispatcherFactory.ioDispatcher(component.dispatcherProvider)
                )
            )


            1 -> {
                // The Application is resolved once and reused for both the config builder and
                // AnalyticsPreferences.
                val application = requireContext(component.contextHolder.context)
                val sessionsTracker = component.sessionsTracker.get() as NotificationPermissionTracker
                AnalyticsSender(
                     AnalyticsConfigBuilder().apply {
                        this.application = application
                        // Inside apply, this is the AnalyticsConfigBuilder being configured, so
                        // ProviderLambda receives that builder, not this ComponentProvider,
                        // together with the value 1.
                        analyticsProvider = com.facebook.appevents.i_2.k(ProviderLambda(this, 1))
                     },
                    AnalyticsPreferences(
                         application,
                    ),
                     sessionsTracker,
                )
            }


            2 -> NotificationPermissionTracker(requireContext(component.contextHolder.context))


            // The date boundaries come from component.timestampDataSource, the same field branches
            // 15 to 45 use.
            3 -> SettingsStore(
                 requireContext(component.contextHolder.context),
                DispatcherFactory.ioDispatcher(component.dispatcherProvider),
                 component.timestampDataSource.get() as DateBoundaries
            )


            // ZoneId.systemDefault() is read when this branch runs and passed in as a value. An
            // instance built earlier keeps the zone that was current at that time.
            4 -> DateBoundaries(
                ZoneId.systemDefault()
            )


            // The dao arguments are positional and each is cast separately, so reordering fields
            // in component does not change the order this constructor receives them in.
            5 -> UsageRepository(
                 component.appSettings.get() as AppRoomDatabase,
                 component.cacheManager.get() as NotificationDao,
                 component.appUsageHourlyDao.get() as AppUsageHourlyDao,
                 component.appCategoryDao.get() as AppCategoryDao,
                 component.deviceUnlocksHourlyDao.get() as DeviceUnlocksDao,
                 component.applicationDao.get() as ApplicationDao,
                 component.timestampDataSource.get() as DateBoundaries,
                DispatcherFactory.ioDispatcher(component.dispatcherProvider)
            )


            // Branches 6 and 8 to 11 all take a dao from the database supplied by
            // component.appSettings. The also block hands the dao to h9.j_2.g and then returns the
            // dao itself unchanged.
            6 -> (component.appSettings.get() as AppRoomDatabase).getNotificationDao().also { h9.j_2.g(it) }


            7 -> {
                // Unlike the other branches, this one passes the raw context straight to the Room
                // builder instead of going through requireContext.
                val context = component.contextHolder.context
                h9.j_2.g(context)
                // Each build call creates a new RoomDatabase instance for the database file named
                // digital_health_db.
                Room.databaseBuilder(
                     context,
                    AppRoomDatabase::class.java,
                    "digital_health_db"
                ).apply {
                    // The callback is added before build, so this instance carries it for its
                    // create and open events.
                    addCallback(DatabaseCallback)
                    // Room normally throws IllegalStateException when a query runs on the main
                    // thread; this turns that check off for every dao from this database.
                    allowMainThreadQueries()
                }.build()
            }


            8 -> (component.appSettings.get() as AppRoomDatabase).getAppUsageDao().also { h9.j_2.g(it) }


            9 -> (component.appSettings.get() as AppRoomDatabase).getCategoryDao().also { h9.j_2.g(it) }


            10 -> (component.appSettings.get() as AppRoomDatabase).getDeviceUnlocksDao().also { h9.j_2.g(it) }


            11 -> (component.appSettings.get() as AppRoomDatabase).getApplicationDao().also { h9.j_2.g(it) }


            // Install-time reads are given an IO dispatcher.
            12 -> InstallTimeProvider(
                requireContext(component.contextHolder.context),
                DispatcherFactory.ioDispatcher(component.dispatcherProvider)
            )


            // Branches 13 and 18 both build ActionRequestHolder with this provider, differing only
            // in the second argument, 0 or 1.
            13 -> ActionRequestHolder(this, 0)


            14 -> UsagePermissionCheckerImpl(
                requireContext(component.contextHolder.context)
            )


            // The repository gets its UsageEventsSource from component.usageEventsDataSource
            // rather than building one inline the way branch 16 does.
            15 -> UsageEventsRepository(
                 requireContext(component.contextHolder.context),
                DispatcherFactory.ioDispatcher(component.dispatcherProvider),
                 component.usageEventsDataSource.get() as UsageEventsSource
            )


            16 -> UsageEventsSource(
                 requireContext(component.contextHolder.context),
                 component.timestampDataSource.get() as DateBoundaries
            )


            17 -> UsageAggregator(
                 component.timestampDataSource.get() as DateBoundaries
            )


            18 -> ActionRequestHolder(this, 1)


            19 -> AppHolder(
                 requireContext(component.contextHolder.context)
            )


            // All five scheduler arguments have the same type, so swapping two of them would still
            // compile. Only their position ties each one to its component field, in the order
            // sunday, most used, midweek, daily, unused.
            20 -> ReportWorkerFactory(
                 requireContext(component.contextHolder.context),
                 component.sundayReportStore.get() as ReportAlarmScheduler,
                 component.mostUsedStore.get() as ReportAlarmScheduler,
                 component.midweekReportStore.get() as ReportAlarmScheduler,
                 component.dailyReportStore.get() as ReportAlarmScheduler,
                 component.unusedAppStore.get() as ReportAlarmScheduler,
                DispatcherFactory.ioDispatcher(component.dispatcherProvider)
            )


            // Branches 21 to 25 differ only in the trailing integer, 4, 2, 1, 0 and 3
            // respectively, and each value is used exactly once.
            21 -> ReportAlarmScheduler(
                 requireContext(component.contextHolder.context),
                 component.timestampDataSource.get() as DateBoundaries,
                4
            )


            22 -> ReportAlarmScheduler(
                 requireContext(component.contextHolder.context),
                 component.timestampDataSource.get() as DateBoundaries,
                2
            )


            23 -> ReportAlarmScheduler(
                 requireContext(component.contextHolder.context),
                 component.timestampDataSource.get() as DateBoundaries,
                1
            )


            24 -> ReportAlarmScheduler(
                 requireContext(component.contextHolder.context),
                 component.timestampDataSource.get() as DateBoundaries,
                0
            )


            25 -> ReportAlarmScheduler(
                 requireContext(component.contextHolder.context),
                 component.timestampDataSource.get() as DateBoundaries,
                3
            )


            26 -> AnalyticsLogger(
                 component.analyticsSender.get() as AnalyticsSender
            )


            27 -> {
                // requireContext runs twice in this branch on the same context: once for the
                // application argument and once for AdsInitializer.
                val application = requireContext(component.contextHolder.context)
                val adsInitializer = AdsInitializer(
                     requireContext(component.contextHolder.context),
                )
                val analyticsSender = component.analyticsSender.get() as AnalyticsSender
                // The facade comes from a static AppComponent function given the whole component,
                // not from a provider field.
                val analyticsConfig = AppComponent.createAnalyticsFacade(component)
                // The two method references are bound to the analyticsSender fetched just above,
                // so interstitial results are reported to that particular instance.
                AdManager(
                     adsInitializer,
                     application,
                     AdConfigAdapter(analyticsConfig, 18),
                     analyticsSender::sendInterstitialSuccess,
                     analyticsSender::sendInterstitialFailed
                )
            }


            28 -> BackgroundSyncStarter(
                 requireContext(component.contextHolder.context)
            )


            // Many arguments share a type, such as four StreakCalculator, two UsageBucketer, two
            // MostUsedAppsCalculator and two HighestUsageCalculator, so order alone ties each one
            // to its component field. Two different UsageHistogram classes appear here; the fully
            // qualified name marks the one that is not imported.
            29 -> UsageStatsRepository(
                 requireContext(component.contextHolder.context),
                DispatcherFactory.ioDispatcher(component.dispatcherProvider),
                 component.preferencesStore.get() as UsageRepository,
                 component.dataStoreDataSource.get() as DataStoreSource,
                 component.timestampDataSource.get() as DateBoundaries,
                 component.usageStore.get() as InstallTimeProvider,
                 component.extractInfoFromTimestampDataSource.get() as TimestampInfoExtractor,
                 component.currentDailyUsageStreakCalculator.get() as StreakCalculator,
                 component.highestDailyUsageStreakCalculator.get() as StreakCalculator,
                 component.currentWeeklyUsageStreakCalculator.get() as StreakCalculator,
                 component.highestWeeklyUsageStreakCalculator.get() as StreakCalculator,
                 component.totalUsagePerDayCalculator.get() as UsageBucketer,
                 component.totalUsagePerWeekCalculator.get() as UsageBucketer,
                 component.mostUsedAppsThisWeekCalculator.get() as MostUsedAppsCalculator,
                 component.mostUsedAppsPastFiveWeeksCalculator.get() as MostUsedAppsCalculator,
                 component.highestDailyUsageCalculator.get() as HighestUsageCalculator,
                 component.highestWeeklyUsageCalculator.get() as HighestUsageCalculator,
                 component.hourlyAppUsageInDayXCalculator.get() as UsageHistogram,
                 component.hourlyAppUsageInWeekXCalculator.get() as UsageHistogram,
                 component.hourlyAverageAppUsageCalculator.get() as app.coroutine.state.UsageHistogram,
                 component.mostUsedAppCalculator.get() as MostUsedAppCalculator
            )


            // As in branch 4, the system zone is captured when this branch runs.
            30 -> TimestampInfoExtractor(
                ZoneId.systemDefault()
            )


            // Branches 31 to 34 pass 0, 2, 1 and 3 in that order, so the id and the integer do not
            // match one to one.
            31 -> StreakCalculator(
                 component.timestampDataSource.get() as DateBoundaries,
                0
            )


            32 -> StreakCalculator(
                 component.timestampDataSource.get() as DateBoundaries,
                2
            )


            33 -> StreakCalculator(
                 component.timestampDataSource.get() as DateBoundaries,
                1
            )


            34 -> StreakCalculator(
                 component.timestampDataSource.get() as DateBoundaries,
                3
            )


            // Branches 35 and 36 differ only by 0 and 1.
            35 -> UsageBucketer(
                 component.timestampDataSource.get() as DateBoundaries,
                0
            )


            36 -> UsageBucketer(
                 component.timestampDataSource.get() as DateBoundaries,
                1
            )


            // The integers run opposite to the ids: 37 passes 1 and 38 passes 0.
            37 -> MostUsedAppsCalculator(
                 component.timestampDataSource.get() as DateBoundaries,
                1
            )


            38 -> MostUsedAppsCalculator(
                 component.timestampDataSource.get() as DateBoundaries,
                0
            )


            // Branches 39 and 40 pass 0 and 1.
            39 -> HighestUsageCalculator(
                 component.timestampDataSource.get() as DateBoundaries,
                0
            )


            40 -> HighestUsageCalculator(
                 component.timestampDataSource.get() as DateBoundaries,
                1
            )


            // Branches 41 and 42 build the imported usage.histogram class with 0 and 1.
            41 -> UsageHistogram(
                 component.extractInfoFromTimestampDataSource.get() as TimestampInfoExtractor,
                0
            )


            42 -> UsageHistogram(
                 component.extractInfoFromTimestampDataSource.get() as TimestampInfoExtractor,
                1
            )


            // This is the other UsageHistogram class, and its constructor takes only the
            // extractor.
            43 -> app.coroutine.state.UsageHistogram(
                 component.extractInfoFromTimestampDataSource.get() as TimestampInfoExtractor
            )


            // createReportNotifier is called again on each get, as it also is in branch 49.
            44 -> MostUsedAppCalculator(
                component.createReportNotifier()
            )


            45 -> LimitsTracker(
                 requireContext(component.contextHolder.context),
                 component.timestampDataSource.get() as DateBoundaries
            )


            46 -> NotificationsAccessPermissionChecker(
                 requireContext(component.contextHolder.context)
            )


            // All four mappers share the DeviceUnlocksMapper type, so only the field each one is
            // fetched from tells them apart.
            47 -> UsageStatsMapper(
                 component.dailyUsageMapper.get() as DeviceUnlocksMapper,
                 component.appUsageMapper.get() as DeviceUnlocksMapper,
                 component.hourlyAppUsageMapper.get() as DeviceUnlocksMapper,
                 component.weeklyUsageMapper.get() as DeviceUnlocksMapper
            )


            // Branches 48 and 55 build WeekChartMapper with 1 and 0.
            48 -> WeekChartMapper(
                 requireContext(component.contextHolder.context),
                 component.extractInfoFromTimestampDataSource.get() as TimestampInfoExtractor,
                1
            )


            49 -> UsageLoader(
                 requireContext(component.contextHolder.context),
                component.createReportNotifier()
            )


            50 -> {
                // The resolved Application is discarded, but the call still runs the conversion
                // and its check before the mapper is built. Branches 50, 51 and 56 pass 0, 2 and
                // 1.
                requireContext(component.contextHolder.context)
                ChartEntryMapper(0)
            }


            51 -> {
                requireContext(component.contextHolder.context)
                ChartEntryMapper(2)
            }


            52 -> ScreenHolder(
                 component.preferencesStore.get() as UsageRepository,
                 component.appCategoryApi.get() as AppCategoryRepository,
                DispatcherFactory.ioDispatcher(component.dispatcherProvider)
            )


            // This repository takes only an IO dispatcher.
            53 -> AppCategoryRepository(
                DispatcherFactory.ioDispatcher(component.dispatcherProvider)
            )


            // The string is looked up when this branch runs, so the label holds the resource text
            // current at that moment.
            54 -> TranslatedLabel(
                requireContext(component.contextHolder.context).getString(R.string.TRANS_APP_USAGE)
            )


            55 -> WeekChartMapper(
                 requireContext(component.contextHolder.context),
                 component.extractInfoFromTimestampDataSource.get() as TimestampInfoExtractor,
                0
            )


            56 -> {
                requireContext(component.contextHolder.context)
                ChartEntryMapper(1)
            }


            else -> throw AssertionError(providerId)
        } as T
    }

    // Resolves the application from the context and checks that it is present.
    private fun requireContext(c: Context?): Application {
        // Every branch that needs an Application goes through this function, so a change here
        // affects all of them except branch 7, which hands the context to Room directly.
        val application = r5.g_2.n(c)
        h9.j_2.g(application)
        return application
    }
}
