/*
 * Holds the application's object graph. Each field is a provider that carries this component and
 * an integer id, and some fields are second names for another field's provider. The public methods
 * build unscoped objects from those providers, fill the application's fields in
 * injectJalneZoApplication, and build the retained, service, activity and fragment components.
 * Each of these components is handed this component, so it reads the same providers. Every
 * dispatcher comes from the one DispatcherModule through DispatcherFactory.
 */
package app.injection;

// The whole singleton component. It takes the place of app/injection/AppComponent.java (the
// dispatcher and repository that the notification listener reads) once the classes its bindings
// name are in the build; until then it stays out of the compile list.

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Typeface;
import androidx.fragment.app.Fragment;
import app.ads.AdManager;
import app.analytics.AnalyticsSender;
import app.coroutine.DispatcherFactory;
import app.coroutine.DispatcherModule;
import dao.AppCategoryDao;
import dao.AppUsageHourlyDao;
import dao.ApplicationDao;
import dao.DeviceUnlocksDao;
import dao.NotificationDao;
import app.date.DateBoundaries;
import app.date.TimestampInfoExtractor;
import app.events.UsageEventsRepository;
import app.events.UsageEventsSource;
import app.install.InstallTimeProvider;
import app.notifications.scheduling.ReportAlarmScheduler;
import app.permission.NotificationPermissionTracker;
import app.prefetch.DataStoreSource;
import app.session.flows.ReportWorkerFactory;
import app.state.ScreenHolder;
import app.statistics.StatsRepository;
import app.statistics.UsageStatsMapper;
import app.statistics.UsageStatsRepository;
import app.store.AppCategoryRepository;
import app.streak.StreakCalculator;
import app.translation.TranslatedLabel;
import app.usage.AppUsageRepository;
import app.usage.UsageBucketer;
import app.usage.sync.UsageSyncManager;
import app.workers.UsageEventsWorkerFactory;
import app.usage.calculators.HighestUsageCalculator;
import app.usage.calculators.MostUsedAppCalculator;
import app.usage.calculators.MostUsedAppsCalculator;
import app.usage2.UsageRepository;
import chart.data.DeviceUnlocksMapper;
import com.garlano.digital_health_android.JalneZoApplication;
import com.garlano.digital_health_android.broadcast_receivers.HiltBroadcastReceiver;
import com.garlano.digital_health_android.broadcast_receivers.ReceiverInjectionKt;
import com.garlano.digital_health_android.datasources.backgroundwork.workers.FirstSessionSyncUsageEventsWorker;
import com.garlano.digital_health_android.datasources.backgroundwork.workers.UpdateUsageEventsWorker;
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import di.AppHolder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import permission.notifications.BackgroundSyncStarter;
import permissions.NotificationsAccessPermissionChecker;
import permission.usage.UsagePermissionCheckerImpl;
import remoteconfig.AnalyticsLogger;
import usage.LimitsTracker;
import usage.UsageAggregator;
import usage.histogram.UsageHistogram;
import usecase.ScheduleExecuteFirstSessionSyncUseCase;
import usecase.ScheduleUpdateUsageEventsUseCase;
import usecase.UpdateEventsOnAppStartUseCase;

/**
 * The application's singleton component. Each binding is a ComponentProvider with its id; scoped
 * bindings are wrapped once in d9.a_2, so every reader of one field shares one instance. Names that
 * the view-model and worker providers read under another name point at the same provider.
 */
public final class AppComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltBroadcastReceiver.Injector, c9.a_2 {

    /** The application context the component was built with. */
    public static final class ContextHolder {
        public final Context context;

        public ContextHolder(Context context) {
            this.context = context;
        }
    }

    /**
     * Assigned in the constructor body, after every field initializer below has run, so
     * application() and any binding that reads the context can work only once construction has
     * finished.
     */
    public final ContextHolder contextHolder;
    public final DispatcherModule dispatcherProvider = new DispatcherModule();
    /**
     * Two names for one object: scopeProvider and dispatcherProvider are the same
     * DispatcherModule.
     */
    public final DispatcherModule scopeProvider = dispatcherProvider;
    public final AppComponent self = this;

    /**
     * Each id from 0 to 56 is passed exactly once; a field assigned from another field shares that
     * field's provider rather than getting an id of its own.
     */
    public final d9.c<SessionDependencies> controller = scoped(0);
    public final d9.c<AnalyticsSender> analyticsSender = scoped(1);
    public final d9.c<NotificationPermissionTracker> sessionsTracker = scoped(2);
    /**
     * Aliases such as this one hold the very provider object of the field before them, so both
     * names return whatever that provider returns.
     */
    public final d9.c<NotificationPermissionTracker> notificationPermissionTracker = sessionsTracker;
    public final d9.c<DataStoreSource> dataStoreDataSource = scoped(3);
    public final d9.c<DataStoreSource> dataStoreSource = dataStoreDataSource;
    public final d9.c<DateBoundaries> timestampDataSource = scoped(4);
    public final d9.c<DateBoundaries> dateBoundariesProvider = timestampDataSource;
    public final d9.c<UsageRepository> preferencesStore = scoped(5);
    public final d9.c<NotificationDao> cacheManager = scoped(6);
    public final d9.c<AppRoomDatabase> appSettings = scoped(7);
    public final d9.c<AppUsageHourlyDao> appUsageHourlyDao = scoped(8);
    public final d9.c<AppCategoryDao> appCategoryDao = scoped(9);
    public final d9.c<DeviceUnlocksDao> deviceUnlocksHourlyDao = scoped(10);
    public final d9.c<ApplicationDao> applicationDao = scoped(11);
    public final d9.c<InstallTimeProvider> usageStore = scoped(12);
    /**
     * Not passed through scoped, unlike its neighbours; workerFactory puts this provider itself,
     * not a built worker, into the worker map.
     */
    public final d9.c<ActionRequestHolder> firstSessionSyncWorker = new ComponentProvider<>(this, 13);
    public final d9.c<UsagePermissionCheckerImpl> usagePermissionChecker = scoped(14);
    /**
     * usageRepository is a second name for the permission checker's provider and is typed as the
     * checker, not as a repository.
     */
    public final d9.c<UsagePermissionCheckerImpl> usageRepository = usagePermissionChecker;
    public final d9.c<UsageEventsRepository> usageEventsRepository = scoped(15);
    public final d9.c<UsageEventsSource> usageEventsDataSource = scoped(16);
    public final d9.c<UsageAggregator> usageAggregator = scoped(17);
    public final d9.c<ActionRequestHolder> updateUsageEventsWorker = new ComponentProvider<>(this, 18);
    public final d9.c<AppHolder> appHolder = scoped(19);
    public final d9.c<ReportWorkerFactory> reportWorkerFactory = scoped(20);
    /**
     * Five separate scoped providers of one type, ids 21 to 25. The use cases that
     * injectJalneZoApplication sets under matching names come from reportWorkerFactory, not from
     * these fields.
     */
    public final d9.c<ReportAlarmScheduler> sundayReportStore = scoped(21);
    public final d9.c<ReportAlarmScheduler> mostUsedStore = scoped(22);
    public final d9.c<ReportAlarmScheduler> midweekReportStore = scoped(23);
    public final d9.c<ReportAlarmScheduler> dailyReportStore = scoped(24);
    public final d9.c<ReportAlarmScheduler> unusedAppStore = scoped(25);
    public final d9.c<AnalyticsLogger> remoteConfig = scoped(26);
    public final d9.c<AdManager> adManager = scoped(27);
    public final d9.c<BackgroundSyncStarter> backgroundSyncStarter = scoped(28);
    public final d9.c<BackgroundSyncStarter> appNotificationsPermissionCheckerProvider = backgroundSyncStarter;
    public final d9.c<UsageStatsRepository> dataStore = scoped(29);
    public final d9.c<TimestampInfoExtractor> extractInfoFromTimestampDataSource = scoped(30);
    public final d9.c<TimestampInfoExtractor> timestampInfoExtractor = extractInfoFromTimestampDataSource;
    /**
     * Four providers of one calculator type, told apart only by their ids, 31 to 34.
     */
    public final d9.c<StreakCalculator> currentDailyUsageStreakCalculator = scoped(31);
    public final d9.c<StreakCalculator> highestDailyUsageStreakCalculator = scoped(32);
    public final d9.c<StreakCalculator> currentWeeklyUsageStreakCalculator = scoped(33);
    public final d9.c<StreakCalculator> highestWeeklyUsageStreakCalculator = scoped(34);
    public final d9.c<UsageBucketer> totalUsagePerDayCalculator = scoped(35);
    public final d9.c<UsageBucketer> totalUsagePerWeekCalculator = scoped(36);
    public final d9.c<MostUsedAppsCalculator> mostUsedAppsThisWeekCalculator = scoped(37);
    public final d9.c<MostUsedAppsCalculator> mostUsedAppsPastFiveWeeksCalculator = scoped(38);
    public final d9.c<HighestUsageCalculator> highestDailyUsageCalculator = scoped(39);
    public final d9.c<HighestUsageCalculator> highestWeeklyUsageCalculator = scoped(40);
    public final d9.c<UsageHistogram> hourlyAppUsageInDayXCalculator = scoped(41);
    public final d9.c<UsageHistogram> hourlyAppUsageInWeekXCalculator = scoped(42);
    public final d9.c<app.coroutine.state.UsageHistogram> hourlyAverageAppUsageCalculator = scoped(43);
    public final d9.c<MostUsedAppCalculator> mostUsedAppCalculator = scoped(44);
    public final d9.c<LimitsTracker> limitsTracker = scoped(45);
    public final d9.c<NotificationsAccessPermissionChecker> notificationsAccessPermissionChecker = scoped(46);
    public final d9.c<UsageStatsMapper> usageStatsMapper = scoped(47);
    /**
     * DeviceUnlocksMapper is the type of six fields: ids 48 to 51 here and 55 and 56 at the end.
     */
    public final d9.c<DeviceUnlocksMapper> dailyUsageMapper = scoped(48);
    public final d9.c<DeviceUnlocksMapper> appUsageMapper = scoped(49);
    public final d9.c<DeviceUnlocksMapper> hourlyAppUsageMapper = scoped(50);
    public final d9.c<DeviceUnlocksMapper> weeklyUsageMapper = scoped(51);
    public final d9.c<ScreenHolder> screenHolder = scoped(52);
    public final d9.c<AppCategoryRepository> appCategoryApi = scoped(53);
    public final d9.c<TranslatedLabel> appRater = scoped(54);
    /**
     * Declared in reverse id order: weekly takes 56 and daily takes 55. The id, not the place of
     * declaration, selects the binding.
     */
    public final d9.c<DeviceUnlocksMapper> weeklyDeviceUnlocksMapper = scoped(56);
    public final d9.c<DeviceUnlocksMapper> dailyDeviceUnlocksMapper = scoped(55);

    /**
     * Only wraps the context; every provider field has already been created by the initializers
     * above.
     */
    public AppComponent(Context applicationContext) {
        this.contextHolder = new ContextHolder(applicationContext);
    }

    /**
     * Each scoped field gets its own ComponentProvider, with this component and the id, passed
     * through d9.a_2.a. The field keeps what that call returns.
     */
    private <T> d9.c<T> scoped(int id) {
        return d9.a_2.a(new ComponentProvider<T>(this, id));
    }

    /**
     * Worked out from the stored context on each call through r5.g_2.n and then h9.j_2.g.
     * statsRepository and the first-session and update use cases receive it.
     */
    private Application application() {
        return h9.j_2.g(r5.g_2.n(contextHolder.context));
    }

    /** An unscoped binding: a new repository over the application on each call. */
    public StatsRepository statsRepository() {
        // Unscoped: two calls give two repositories.
        return new StatsRepository(application());
    }

    /** An unscoped binding: the week the weekly usage screen starts from, by the app's clock. */
    public AppUsageRepository appModule() {
        // Reads timestampDataSource, the same provider that dateBoundariesProvider names, so the
        // week comes from the DateBoundaries every other reader of id 4 gets.
        return new AppUsageRepository(timestampDataSource.get());
    }

    /** The repository the report calculators and the app usage mapper read app names from. */
    public StatsRepository createReportNotifier() {
        // Delegates to statsRepository, so it too returns a new repository on each call.
        return statsRepository();
    }

    /** The analytics the ad manager's app dependencies report to. */
    public static AnalyticsSender createAnalyticsFacade(AppComponent component) {
        // Static and given the component, so a caller that holds only the component reaches the
        // analytics provider, id 1.
        return component.analyticsSender.get();
    }

    /** The screens' medium-weight type: the default family at weight 500. */
    public static Typeface createMediumTypeface(AppComponent component) {
        // Typeface.create with an explicit weight is an API 28 call; the false argument keeps the
        // face upright rather than italic.
        return Typeface.create(Typeface.DEFAULT, 500, false);
    }

    /** The screens' semibold type: the default family at weight 600. */
    public static Typeface createSemiboldTypeface(AppComponent component) {
        // The same as the medium type, at weight 600.
        return Typeface.create(Typeface.DEFAULT, 600, false);
    }

    /** An unscoped binding: the usage sync that the usage workers run. */
    public UsageSyncManager createUsageReportBuilder() {
        // Gathers six values from scoped providers plus the IO dispatcher. Each call builds a new
        // manager, and injectJalneZoApplication builds one of its own for
        // UpdateEventsOnAppStartUseCase.
        return new UsageSyncManager(usageEventsRepository.get(), usageAggregator.get(), preferencesStore.get(),
                dataStoreDataSource.get(), timestampDataSource.get(), usageStore.get(),
                DispatcherFactory.ioDispatcher(dispatcherProvider));
    }

    /** The app's worker factory: each usage worker by its class name. */
    public UsageEventsWorkerFactory workerFactory() {
        // Keyed by each worker's fully qualified class name; the values are the providers for ids
        // 13 and 18, so a worker is built only when the factory asks its provider.
        Map<String, javax.inject.Provider> workers = new HashMap<>();
        workers.put(FirstSessionSyncUsageEventsWorker.class.getName(), firstSessionSyncWorker);
        workers.put(UpdateUsageEventsWorker.class.getName(), updateUsageEventsWorker);
        return new UsageEventsWorkerFactory(workers);
    }

    /** Sets the application's injected fields; runs from Hilt_JalneZoApplication.onCreate. */
    public void injectJalneZoApplication(JalneZoApplication application) {
        // Each get here returns what every other reader of that field gets; the use cases below
        // are new objects built for this one application.
        application.controller = controller.get();
        application.workRequests = workerFactory();
        application.analyticsSender = analyticsSender.get();
        application.dataStoreDataSource = dataStoreDataSource.get();
        application.ioDispatcher = DispatcherFactory.ioDispatcher(dispatcherProvider);
        // This and the next use case each take a fresh dispatcher lookup from the one
        // DispatcherModule.
        application.scheduleExecuteFirstSessionSyncUseCase =
                new ScheduleExecuteFirstSessionSyncUseCase(application(), DispatcherFactory.ioDispatcher(dispatcherProvider));
        application.scheduleUpdateUsageEventsUseCase = new ScheduleUpdateUsageEventsUseCase(application());
        application.updateEventsOnAppStartUseCase =
                new UpdateEventsOnAppStartUseCase(createUsageReportBuilder(), usagePermissionChecker.get(), DispatcherFactory.ioDispatcher(dispatcherProvider));
        // The report factory holds the five report schedulers in the order a reboot schedules them.
        ReportWorkerFactory reports = reportWorkerFactory.get();
        // The factory itself serves as the cancel use case. useCase(0) to useCase(4) give the
        // Sunday, most-used, mid-week, daily and unused-app schedulers, in that order.
        application.cancelPreviousVersionsAlarmsUseCase = reports;
        application.scheduleSundayReportAlarmUseCase = reports.useCase(0);
        application.scheduleWeeklyMostUsedAppsReportAlarmUseCase = reports.useCase(1);
        application.scheduleMidWeekDeviceUsageReportAlarmUseCase = reports.useCase(2);
        application.scheduleDailyReportAlarmUseCase = reports.useCase(3);
        application.scheduleUnusedAppReportAlarmUseCase = reports.useCase(4);
        application.adManager = adManager.get();
    }

    @Override
    public void injectReceiver(BroadcastReceiver receiver) {
        // Receiver injection goes to a top-level Kotlin function that receives this component and
        // the receiver.
        ReceiverInjectionKt.injectReportReceiver(this, receiver);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                // The holder is passed to h9.j_2.g, but build uses only this component to make the
                // retained component.
                h9.j_2.g(holder);
                return this;
            }

            @Override
            public AppModuleHolder build() {
                // Each build makes a new AppModuleHolder.
                return new AppModuleHolder(AppComponent.this);
            }
        };
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                // As with the retained builder, the service goes only to h9.j_2.g, and build uses
                // this component alone.
                h9.j_2.g(service);
                return this;
            }

            @Override
            public ServiceComponent build() {
                // Each build makes a new AppServiceListener.
                return new AppServiceListener(AppComponent.this);
            }
        };
    }

    /** The fragments' getContext() fix stays on: no module disables it. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /** Builds the activity component for one activity of the given retained component. */
    static ActivityComponentBuilder activityComponentBuilder(AppComponent component, AppModuleHolder retained) {
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                // Stored so that build can test and cast it. If build runs before activity, the
                // field is still null and the instanceof test passed to h9.j_2.i is false.
                this.activity = h9.j_2.g(activity);
                return this;
            }

            @Override
            public ReportingFeatureProvider build() {
                h9.j_2.i(activity instanceof y7.d_2, "Activity must be an app activity");
                // The cast matches the instanceof test just before it.
                return new ReportingFeatureProvider(component, retained, (y7.d_2) activity);
            }
        };
    }

    /** Builds the fragment component for one fragment of the given activity component. */
    static FragmentComponentBuilder fragmentComponentBuilder(AppComponent component, AppModuleHolder retained,
            ReportingFeatureProvider activityComponent) {
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // Stored for build; calling build without it passes null to injectFragment.
                this.fragment = h9.j_2.g(fragment);
                return this;
            }

            // The fragment asks for its component when it attaches: its members are injected then.
            @Override
            public AppEventListeners build() {
                // Injection runs inside build, before the new component exists, so injectFragment
                // receives only the singleton component, not the activity or retained one.
                FragmentInjectionKt.injectFragment(component, fragment);
                // Each build makes a new fragment component tied to the retained and activity
                // components this builder was created with.
                return new AppEventListeners(component, retained, activityComponent);
            }
        };
    }
}
