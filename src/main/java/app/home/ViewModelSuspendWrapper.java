/*
 * Suspension state for HomeViewModel.refreshPermissionState: saves a view model reference, a
 * boolean, the last result and a resume label, and re-enters that method with itself on
 * resumption.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelSuspendWrapper extends ContinuationImpl {

    public HomeViewModel L$0;
    public boolean Z$0;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public ViewModelSuspendWrapper(HomeViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this entry as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.refreshPermissionState(this.this$0, (ViewModelSuspendWrapper) this);
    }
}
