/*
 * Coroutine body that, run in a scope, starts six jobs for the fragment (refresh, events, data,
 * sync, update, load) and then returns. invoke gets a fresh instance from create, which stores the
 * scope in scope$1, and runs its body at once.
 */
package app.home;

import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment;

import async.CoroutineLaunchers;
import async.CoroutineScope2;

import lang.Unit;

import continuation.Continuation;

import intrinsics.CoroutineSingletons;

import n9.SuspendLambda;

import functions.Function2;

public final class HomeFragmentLaunchLambda extends SuspendLambda implements Function2 {
    public Object scope$1;
    public final HomeFragment fragment;

    @Override
    public final Object invoke(Object p1, Object p2) {
        // create has to come first: the body reads its scope from scope$1, and only create sets
        // that field.
        HomeFragmentLaunchLambda lambda = (HomeFragmentLaunchLambda) create((CoroutineScope2)p1, (Continuation)p2);
        lambda.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.appevents.n.s(result);
        CoroutineScope2 scope = (CoroutineScope2)this.scope$1;
        // The jobs are launched in this order into the same scope, and none is awaited; the body
        // returns Unit right after the last launch call.
        CoroutineLaunchers.launch(scope, null, null, new HomeRefreshJob(fragment, null), 3);
        CoroutineLaunchers.launch(scope, null, null, new HomeEventsJob(fragment, null), 3);
        CoroutineLaunchers.launch(scope, null, null, new HomeDataJob(fragment, null), 3);
        CoroutineLaunchers.launch(scope, null, null, new HomeSyncJob(fragment, null), 3);
        CoroutineLaunchers.launch(scope, null, null, new HomeUpdateJob(fragment, null), 3);
        CoroutineLaunchers.launch(scope, null, null, new HomeLoadJob(fragment, null), 3);

        return Unit.INSTANCE;
    }

    public HomeFragmentLaunchLambda(HomeFragment this$0, Continuation continuation) {
        super(2, continuation);
        this.fragment = this$0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per call keeps each run's scope apart from the instance that made it.
        HomeFragmentLaunchLambda lambda = new HomeFragmentLaunchLambda(this.fragment, continuation);
        lambda.scope$1 = obj;
        return (Continuation)lambda;
    }
}
