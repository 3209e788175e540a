/*
 * Startup coroutine body that passes six scheduling coroutines for the application to F9.H_2.w,
 * all with the same scope. create makes a fresh instance and stores the scope in L$0. invoke
 * chains create and invokeSuspend. invokeSuspend reads that scope back and returns Unit without
 * suspending.
 */
package app.injection;

import com.garlano.digital_health_android.JalneZoApplication;

public final class AppStartupCoroutine extends n9.i_2 implements kotlin.jvm.functions.Function2 {
    /**
     * The scope given to create; invokeSuspend casts it to CoroutineScope, so that method depends
     * on the instance having been made by create.
     */
    public Object L$0;
    public final JalneZoApplication $application;

    public AppStartupCoroutine(JalneZoApplication jalneZoApplication, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$application = jalneZoApplication;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each call makes a new instance with the same application, so the one passed in is never
        // mutated.
        AppStartupCoroutine appStartupCoroutine = new AppStartupCoroutine(this.$application, continuation);
        appStartupCoroutine.L$0 = obj;
        return appStartupCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unit is the resume value; the real input is the scope that create stored.
        return ((AppStartupCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.appevents.n.s(obj);
        // The six coroutines are passed in a fixed order: cancel old alarms, Sunday alarm, weekly
        // most-used apps, mid-week usage, daily report, unused apps. Each one gets the application
        // and no continuation.
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        F9.H_2.w(coroutineScope, null, null, new CancelOldAlarmsCoroutine(this.$application, null), 3);
        F9.H_2.w(coroutineScope, null, null, new ScheduleSundayAlarmCoroutine(this.$application, null), 3);
        F9.H_2.w(coroutineScope, null, null, new WeeklyMostUsedAppsReportScheduler(this.$application, null), 3);
        F9.H_2.w(coroutineScope, null, null, new MidWeekDeviceUsageReportScheduler(this.$application, null), 3);
        F9.H_2.w(coroutineScope, null, null, new DailyReportScheduler(this.$application, null), 3);
        F9.H_2.w(coroutineScope, null, null, new UnusedAppReportScheduler(this.$application, null), 3);
        return kotlin.Unit.INSTANCE;
    }
}
