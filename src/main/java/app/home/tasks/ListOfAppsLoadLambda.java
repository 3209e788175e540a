/*
 * A suspend lambda over a ListOfAppsDialogFragment. create binds a new copy to a completion and
 * stores the scope argument in result. invoke builds that copy and returns whatever its
 * invokeSuspend returns. invokeSuspend hands the scope to H_2.w twice, once for each job.
 */
package app.home.tasks;

import kotlinx.coroutines.CoroutineScope;
import F9.H_2;

import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfAppsDialogFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Launches ListOfAppsSetupJob and CollectAppsJob in the scope it receives
public final class ListOfAppsLoadLambda extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final ListOfAppsDialogFragment fragment;
    /**
     * Holds the CoroutineScope given to create rather than a resume value; invokeSuspend casts it
     * back.
     */
    public Object result;

    public ListOfAppsLoadLambda(
            final ListOfAppsDialogFragment fragment,
            final Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        final var lambda = new ListOfAppsLoadLambda(fragment, completion);
        lambda.result = value;
        return lambda;
    }

    @Override
    public final Object invoke(final Object value, final Object object) {
        return ((ListOfAppsLoadLambda) create(((CoroutineScope) value), (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the lambda was resumed with a failed Result.
        ResultKt.throwOnFailure(obj);
        final var coroutine = (CoroutineScope) result;
        final var fragment = ListOfAppsLoadLambda.this.fragment;
        // The setup job is passed first and the collect job second; both get the same scope, the
        // same fragment and a null completion.
        H_2.w(coroutine, null, null, new ListOfAppsSetupJob(fragment, null), 3);
        H_2.w(coroutine, null, null, new CollectAppsJob(fragment, null), 3);
        return Unit.INSTANCE;
    }
}
