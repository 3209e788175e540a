package app.home.weekly;

import F9.E_2;
import I9.u0_2;
import app.navigation.RefreshEvent;
import com.facebook.appevents.n;
import ia.d_2;
import g9.z_2;
import l9.f_2;
import m9.a_2;
import n9.i_2;
import u9.p_2;

public final class RefreshWeekAction extends i_2 implements p_2 {

    public final HomeWeeklyUsageViewModel viewModel;

    public RefreshWeekAction(HomeWeeklyUsageViewModel homeWeeklyUsageViewModel, f_2 continuation) {
        super(2, continuation);
        viewModel = homeWeeklyUsageViewModel;
    }

    @Override
    public final f_2 create(Object obj, f_2 continuation) {
        return new RefreshWeekAction(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs on a fresh instance from create; the body's result is discarded and unit
        // is returned.
        RefreshWeekAction refreshWeekAction = (RefreshWeekAction) create((E_2) obj, (f_2) obj2);
        z_2 unit = z_2.a;
        refreshWeekAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        n.s(obj);
        // Tracks the refresh before posting RefreshEvent and moving navigationState to
        // HomeAppLimitContinuation; no step here suspends.
        viewModel.analyticsSender.trackRefreshWeek();
        d_2.b().e(RefreshEvent.INSTANCE);
        u0_2 navigationState = viewModel.navigationState;
        navigationState.l(null, HomeAppLimitContinuation.INSTANCE);
        return z_2.a;
    }
}
