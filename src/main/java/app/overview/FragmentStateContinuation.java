/*
 * Resumes TotalUsageFragment.collectUsageState for the fragment fixed at construction. Each
 * invokeSuspend stores the incoming value in result and sets the top bit of label before calling
 * collectUsageState with this continuation.
 */
package app.overview;

import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FragmentStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TotalUsageFragment fragment;

    public FragmentStateContinuation(TotalUsageFragment fragment, ContinuationImpl source) {
        super(source);
        this.fragment = fragment;
    }

    /**
     * The result of collectUsageState is passed on; this method returns
     * COROUTINE_SUSPENDED only when collectUsageState suspends.
     */
    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        // 0x80000000 equals Integer.MIN_VALUE, the same sign bit the other continuations set.
        this.label |= 0x80000000;
        return TotalUsageFragment.collectUsageState(this.fragment, this);
    }
}
