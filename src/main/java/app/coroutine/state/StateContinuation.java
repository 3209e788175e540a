/*
 * Holds the saved state of a suspended bucketUsageByHour call on a UsageHistogram: its fields keep
 * that method's locals (a map, an iterator, an index array, a position) across suspension.
 * invokeSuspend re-enters the method with this object and returns whatever it returns.
 */
package app.coroutine.state;

import app.domain.AppUsageAndSessionsPerHour;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.HashMap;
import java.util.Iterator;

public final class StateContinuation extends ContinuationImpl {
    public HashMap cache;
    public Iterator iterator;
    public AppUsageAndSessionsPerHour flow;
    public Object result;
    public int[] indices;
    public UsageHistogram owner;
    public int label;
    public final UsageHistogram machine;
    public int position;

    public StateContinuation(UsageHistogram histogram, ContinuationImpl completion) {
        super(completion);
        machine = histogram;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.label |= Integer.MIN_VALUE;
        return this.machine.bucketUsageByHour(0, null, this);
    }
}
