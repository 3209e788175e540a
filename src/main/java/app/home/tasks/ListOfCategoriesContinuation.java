/*
 * Keeps the state for resuming observeCategoriesState: each invokeSuspend stores the resume value
 * in result, flags label and calls the method again with this continuation.
 */
package app.home.tasks;

import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfCategoriesDialogFragment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for ListOfCategoriesDialogFragment.observeCategoriesState
public final class ListOfCategoriesContinuation extends ContinuationImpl {
    public final ListOfCategoriesDialogFragment fragment;
    public Object result;
    public int label;

    public ListOfCategoriesContinuation(
            final ListOfCategoriesDialogFragment fragment,
            final ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Only the sign bit changes: a label of 2 becomes 0x80000002, and a label that is already
        // flagged stays the same.
        label |= Integer.MIN_VALUE;
        // Reports whatever observeCategoriesState returns, suspended or a result.
        return ListOfCategoriesDialogFragment.observeCategoriesState(fragment, this);
    }
}
