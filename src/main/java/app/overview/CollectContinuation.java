/*
 * Carries the resume point for OverviewViewModel.syncPermissions. invokeSuspend saves the resumed
 * value, sets the top bit of label, and calls syncPermissions again with this object, returning
 * its result.
 */
package app.overview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public final OverviewViewModel owner;
    public boolean flag;
    public Object result;
    public int label;
    public OverviewViewModel state;

    public CollectContinuation(OverviewViewModel viewModel, ContinuationImpl source) {
        super(source);
        owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.label |= 0x80000000;
        return OverviewViewModel.syncPermissions(this.owner, this);
    }
}
