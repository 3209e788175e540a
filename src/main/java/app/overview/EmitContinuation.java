/*
 * Keeps the suspended state of UsageTimeCollector.emit, including two collectors and a timestamp
 * saved across suspension. invokeSuspend records the resumed value, sets the sign bit of label,
 * and re-enters emit with a null value and this continuation.
 */
package app.overview;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation extends ContinuationImpl {
    public FlowCollector first;
    public long timestamp;
    public FlowCollector second;
    public int label;
    public Object result;
    public final UsageTimeCollector owner;

    public EmitContinuation(UsageTimeCollector collector, Continuation completion) {
        super(completion);
        owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
