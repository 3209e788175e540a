/*
 * Suspension state for HomeFragment.collectUpdateState: keeps the fragment, the last resumed
 * result and a resume label, and on resumption re-enters that method with itself.
 */
package app.home;

import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment;

import coroutines.SuspendContinuation;

public final class HomeFragmentContinuationS extends SuspendContinuation {

    public Object result;
    public int label;
    public final HomeFragment this$0;

    public HomeFragmentContinuationS(HomeFragment homeFragment, SuspendContinuation continuation) {
        super(continuation);
        this.this$0 = homeFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label so the method can tell a resumption from a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        // Passes on whatever collectUpdateState returns: a result or the suspended marker.
        return HomeFragment.collectUpdateState(this.this$0, (HomeFragmentContinuationS) this);
    }
}
