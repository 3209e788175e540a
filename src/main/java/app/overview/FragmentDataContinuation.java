package app.overview;

import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FragmentDataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TotalUsageFragment fragment;

    public FragmentDataContinuation(TotalUsageFragment fragment, ContinuationImpl source) {
        super(source);
        this.fragment = fragment;
    }

    /**
     * The result of collectUsageSummary is passed on to the caller, whether it is
     * COROUTINE_SUSPENDED or the completed value.
     */
    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        // The sign bit of label is set before collectUsageSummary is re-entered.
        this.label |= 0x80000000;
        return TotalUsageFragment.collectUsageSummary(this.fragment, this);
    }
}
