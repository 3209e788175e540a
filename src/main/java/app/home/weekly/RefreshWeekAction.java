/*
 * Runs when invoked against a HomeWeeklyUsageViewModel: it reports an apps-tab click through the
 * view model's analytics sender, hands RefreshEvent.INSTANCE to d_2.b().e, and sets the view
 * model's selection-type flow to HomeAppLimitContinuation.INSTANCE. invoke makes a fresh copy
 * through create and runs invokeSuspend straight away with Unit; it never suspends.
 */
package app.home.weekly;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.navigation.RefreshEvent;
import kotlin.ResultKt;
import ia.d_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import n9.i_2;
import kotlin.jvm.functions.Function2;

public final class RefreshWeekAction extends i_2 implements Function2<Object, Object, Object> {

    public final HomeWeeklyUsageViewModel viewModel;

    public RefreshWeekAction(HomeWeeklyUsageViewModel homeWeeklyUsageViewModel, Continuation continuation) {
        super(2, continuation);
        viewModel = homeWeeklyUsageViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshWeekAction(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshWeekAction refreshWeekAction = (RefreshWeekAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        refreshWeekAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, before the click is reported or any state
        // changes.
        ResultKt.throwOnFailure(obj);
        viewModel.getAnalyticsSender().sendClickedAppsTab();
        d_2.b().e(RefreshEvent.INSTANCE);
        MutableStateFlow navigationState = viewModel.getSelectionType();
        // An equal value is ignored by MutableStateFlow, so tapping the same tab again wakes no
        // collectors.
        navigationState.setValue(HomeAppLimitContinuation.INSTANCE);
        return Unit.INSTANCE;
    }
}
