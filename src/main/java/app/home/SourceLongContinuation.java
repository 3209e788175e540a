/*
 * Suspension state for HomeEventCollector.handleTimeout: holds a collector reference, a Long
 * timestamp, the last result and a resume label, and resuming re-enters handleTimeout with this
 * object.
 */
package app.home;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceLongContinuation extends ContinuationImpl {
    public HomeEventCollector source$3;
    public Long timestamp;
    public final HomeEventCollector owner;
    public Object result;
    public int label;

    public SourceLongContinuation(HomeEventCollector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object this_asResult) {
        this.result = this_asResult;
        // The sign bit marks this entry as a resumption rather than a fresh call.
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.handleTimeout(null, (SourceLongContinuation) this);
    }
}
