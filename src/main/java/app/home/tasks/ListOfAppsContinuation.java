package app.home.tasks;

import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfAppsDialogFragment;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for ListOfAppsDialogFragment.observeAppsState
public final class ListOfAppsContinuation extends ContinuationImpl {
    public final ListOfAppsDialogFragment fragment;
    public Object result;
    public int label;

    public ListOfAppsContinuation(
            final ListOfAppsDialogFragment fragment,
            final ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering observeAppsState with this continuation;
        // the lower bits keep their value.
        label |= Integer.MIN_VALUE;
        ListOfAppsDialogFragment.observeAppsState(fragment, this);
        // Always reports suspended, whatever observeAppsState returns.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
