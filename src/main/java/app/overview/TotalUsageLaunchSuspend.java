package app.overview;

import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment;

import base.Unit;
import coroutines.Continuation;
import functions.Function2;
import n9.SuspendLambda;
import intrinsics.CoroutineSingletons;
import scope.CoroutineLaunchers;
import scope.CoroutineScope2;

public final class TotalUsageLaunchSuspend extends SuspendLambda implements Function2 {
    public final TotalUsageFragment fragment;
    public Object scope;

    public TotalUsageLaunchSuspend(TotalUsageFragment fragment, Continuation source) {
        super(2, source);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation source) {
        TotalUsageLaunchSuspend suspend = new TotalUsageLaunchSuspend(this.fragment, source);
        // The scope is kept so that invokeSuspend can launch the collectors into it.
        suspend.scope = obj;
        return suspend;
    }

    /**
     * Each call runs a fresh instance and always returns Unit, whatever invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        TotalUsageLaunchSuspend suspend = (TotalUsageLaunchSuspend) create(
            (CoroutineScope2) scope,
            (Continuation) continuation
        );
        Unit value = Unit.INSTANCE;
        suspend.invokeSuspend(value);
        return value;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.appevents.n.s(data);
        CoroutineScope2 hostScope = (CoroutineScope2) this.scope;

        // Start the three collectors of the screen in parallel within the host scope.
        CoroutineLaunchers.launch(hostScope, null, null, new TabStateCollector(this.fragment, null), 3);
        CoroutineLaunchers.launch(hostScope, null, null, new TotalUsageLoader(this.fragment, null), 3);
        CoroutineLaunchers.launch(hostScope, null, null, new TotalUsageRefresher(this.fragment, null), 3);

        return Unit.INSTANCE;
    }
}
