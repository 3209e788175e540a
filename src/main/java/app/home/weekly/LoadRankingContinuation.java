/*
 * Continuation for HomeWeeklyUsageFragment.loadRanking: resuming stores the value in result, sets
 * label's top bit, and calls loadRanking again with this object so it continues at the saved step.
 */
package app.home.weekly;

import com.garlano.digital_health_android.ui.screens.main.home.weekly.HomeWeeklyUsageFragment;
import n9.c;

public final class LoadRankingContinuation extends c {

    public final HomeWeeklyUsageFragment fragment;

    public Object result;

    public int label;

    public LoadRankingContinuation(HomeWeeklyUsageFragment homeWeeklyUsageFragment, c continuation) {
        super(continuation);
        this.fragment = homeWeeklyUsageFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeWeeklyUsageFragment.loadRanking(fragment, this);
    }
}
