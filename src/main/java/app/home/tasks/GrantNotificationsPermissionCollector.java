/*
 * Wraps a two-argument suspend lambda around a GrantNotificationsPermissionDialogFragment. create
 * makes a fresh copy bound to a completion and stores the first argument in data. invoke does the
 * same with a CoroutineScope and at once runs invokeSuspend on the copy. invokeSuspend reads that
 * scope back and passes it to H_2.w together with a new CollectPermissionStateJob for the same
 * fragment.
 */
package app.home.tasks;

import F9.CoroutineScope;
import F9.H_2;

import com.garlano.digital_health_android.ui.screens.main.home.base.GrantNotificationsPermissionDialogFragment;

import g9.Unit;
import l9.Continuation;
import m9.CoroutineSingletons;
import n9.SuspendLambda;
import u9.Function2;

/**
 * Launches CollectPermissionStateJob for the dialog in the scope it receives.
 */
public final class GrantNotificationsPermissionCollector extends SuspendLambda
        implements Function2 {
    public final GrantNotificationsPermissionDialogFragment fragment;
    /**
     * Only create sets this; invokeSuspend casts it to CoroutineScope, so it must hold a scope
     * before the lambda runs.
     */
    public Object data;

    public GrantNotificationsPermissionCollector(
            final GrantNotificationsPermissionDialogFragment fragment,
            final Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(
            final Object value,
            final Continuation completion) {
        final var collector = new GrantNotificationsPermissionCollector(fragment, completion);
        collector.data = value;
        return collector;
    }

    @Override
    public final Object invoke(final Object value,
                               final Object object) {
        final var completion = (GrantNotificationsPermissionCollector)
                create((CoroutineScope) value, ((Continuation) object));
        final var unit = Unit.INSTANCE;
        // The value from invokeSuspend is dropped, and invoke always answers Unit.
        completion.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        final var suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.appevents.n.s(obj);
        final var coroutine = (CoroutineScope) GrantNotificationsPermissionCollector.this.data;
        H_2.w(
                coroutine,
                null,
                null,
                new CollectPermissionStateJob(
                        GrantNotificationsPermissionCollector.this.fragment,
                        null),
                3);
        return Unit.INSTANCE;
    }
}
