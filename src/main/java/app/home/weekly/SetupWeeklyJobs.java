/*
 * A two-argument coroutine block that passes seven blocks, each built with the same fragment, to
 * H_2.w along with the object it was created with. Those blocks cover the fragment's weekly data,
 * stats, goals, trends, ranking, navigation events and benchmark. create stores that object in
 * scope and invokeSuspend reads it back, so create must run first. invoke does this for you: it
 * builds a fresh instance through create and runs it at once with z_2.a.
 */
package app.home.weekly;

import F9.E_2;
import F9.H_2;
import com.garlano.digital_health_android.ui.screens.main.home.weekly.HomeWeeklyUsageFragment;
import com.facebook.appevents.n;
import g9.z_2;
import l9.f_2;
import m9.a_2;
import n9.i_2;
import u9.p_2;

public final class SetupWeeklyJobs extends i_2 implements p_2 {

    public Object scope;

    public final HomeWeeklyUsageFragment fragment;

    public SetupWeeklyJobs(HomeWeeklyUsageFragment homeWeeklyUsageFragment, f_2 continuation) {
        super(2, continuation);
        this.fragment = homeWeeklyUsageFragment;
    }

    @Override
    public final f_2 create(Object obj, f_2 continuation) {
        SetupWeeklyJobs setupWeeklyJobs = new SetupWeeklyJobs(fragment, continuation);
        // This is the only place scope is set; invokeSuspend casts it to E_2, so an instance made
        // by the constructor alone would fail there.
        setupWeeklyJobs.scope = obj;
        return setupWeeklyJobs;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetupWeeklyJobs setupWeeklyJobs = (SetupWeeklyJobs) create((E_2) obj, (f_2) obj2);
        z_2 unit = z_2.a;
        setupWeeklyJobs.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        n.s(obj);
        E_2 coroutineScope = (E_2) scope;
        HomeWeeklyUsageFragment homeWeeklyUsageFragment = fragment;
        // The seven calls differ only in the block they pass; the scope and the remaining
        // arguments are the same each time.
        H_2.w(coroutineScope, null, null, new WeeklyDataCollector(homeWeeklyUsageFragment, null), 3);
        H_2.w(coroutineScope, null, null, new WeeklyStatsCollector(homeWeeklyUsageFragment, null), 3);
        H_2.w(coroutineScope, null, null, new WeeklyGoalsCollector(homeWeeklyUsageFragment, null), 3);
        H_2.w(coroutineScope, null, null, new WeeklyTrendsCollector(homeWeeklyUsageFragment, null), 3);
        H_2.w(coroutineScope, null, null, new WeeklyRankingCollector(homeWeeklyUsageFragment, null), 3);
        H_2.w(coroutineScope, null, null, new NavigationEventCollector(homeWeeklyUsageFragment, null), 3);
        H_2.w(coroutineScope, null, null, new BenchmarkCollector(homeWeeklyUsageFragment, null), 3);
        return z_2.a;
    }
}
