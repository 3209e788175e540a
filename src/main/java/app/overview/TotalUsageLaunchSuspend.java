/*
 * Starts the background work for a TotalUsageFragment. As a two-argument suspend lambda it
 * receives a CoroutineScope. When run, it launches three child jobs in that scope, a tab-state
 * collector, a loader and a refresher, each bound to the same fragment, then completes at once
 * without waiting for them.
 */
package app.overview;

import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import scope.CoroutineLaunchers;

public final class TotalUsageLaunchSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TotalUsageFragment fragment;
    public Object scope;

    public TotalUsageLaunchSuspend(TotalUsageFragment fragment, Continuation source) {
        super(2, source);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation source) {
        TotalUsageLaunchSuspend suspend = new TotalUsageLaunchSuspend(this.fragment, source);
        // The scope is stored on the new instance because invokeSuspend reads it from this.scope,
        // not from its own argument.
        suspend.scope = obj;
        return suspend;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TotalUsageLaunchSuspend suspend = (TotalUsageLaunchSuspend) create(
            (CoroutineScope) scope,
            (Continuation) continuation
        );
        Unit value = Unit.INSTANCE;
        // invoke runs the body synchronously on a fresh instance and returns Unit rather than the
        // body's result. The body never suspends, so nothing is lost by this.
        suspend.invokeSuspend(value);
        return value;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the lambda was resumed with a failure value.
        ResultKt.throwOnFailure(data);
        CoroutineScope hostScope = (CoroutineScope) this.scope;

        // Start the three collectors of the screen in parallel within the host scope.
        CoroutineLaunchers.launch(hostScope, null, null, new TabStateCollector(this.fragment, null), 3);
        // The jobs run independently, so the loader does not wait for the tab-state collector to
        // start.
        CoroutineLaunchers.launch(hostScope, null, null, new TotalUsageLoader(this.fragment, null), 3);
        CoroutineLaunchers.launch(hostScope, null, null, new TotalUsageRefresher(this.fragment, null), 3);

        return Unit.INSTANCE;
    }
}
