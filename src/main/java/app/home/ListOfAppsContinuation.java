/*
 * Suspension state for HomeEventCollector.handleListOfApps: holds an argument, a collector
 * reference, the last result and a resume label across suspensions, and resuming re-enters that
 * method with itself.
 */
package app.home;

import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListOfAppsContinuation extends ContinuationImpl {
    public ListOfAppsArg arg$1;
    public HomeEventCollector source$2;
    public final HomeEventCollector owner;
    public Object result;
    public int label;

    public ListOfAppsContinuation(HomeEventCollector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object this_asResult) {
        this.result = this_asResult;
        // The sign bit marks this entry as a resumption rather than a fresh call.
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.handleListOfApps(null, (ListOfAppsContinuation)this);
    }
}
