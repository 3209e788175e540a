/*
 * Keeps the state for resuming observeAppsState: invokeSuspend stores the value it is resumed
 * with, flags label and calls observeAppsState again with this object.
 */
package app.home.tasks;

import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfAppsDialogFragment;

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
        // Sets the sign bit and keeps the low bits, e.g. label 1 becomes 0x80000001.
        label |= Integer.MIN_VALUE;
        // Passes on whatever observeAppsState returns, suspended or finished.
        return ListOfAppsDialogFragment.observeAppsState(fragment, this);
    }
}
