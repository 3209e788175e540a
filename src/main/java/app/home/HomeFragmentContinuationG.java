/*
 * Suspension state for HomeFragment.collectDataState: keeps the fragment, the last resumed result
 * and a resume label, and on resumption re-enters that method with itself.
 */
package app.home;

import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment;

import coroutines.SuspendContinuation;

public final class HomeFragmentContinuationG extends SuspendContinuation {

    public Object result;
    public int label;
    public final HomeFragment this$0;

    public HomeFragmentContinuationG(HomeFragment homeFragment, SuspendContinuation continuation) {
        super(continuation);
        this.this$0 = homeFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this entry as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        // Passes on whatever collectDataState returns, suspended or completed.
        return HomeFragment.collectDataState(this.this$0, (HomeFragmentContinuationG) this);
    }
}
