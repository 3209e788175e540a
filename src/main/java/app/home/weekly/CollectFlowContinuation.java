/*
 * Keeps the locals of a suspended emit call on the w_2 collector, so that call can resume where it
 * stopped; each field holds a value across a suspension point. invokeSuspend stores the resumed
 * result and calls emit again with this object.
 */
package app.home.weekly;

import I9.j_2;
import I9.w_2;
import data.model.AppUsageOnMoment;
import data.model.AppUsageUI;
import l9.f_2;
import n9.c;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class CollectFlowContinuation extends c {

    public Collection usageCollection;
    public int count;
    public AppUsageOnMoment usageMoment;
    public w_2 stateCollector;

    public HashMap usageMap;

    public j_2 flowCollector;

    public Object result;

    public int label;

    public final w_2 collector;

    public Iterator iterator;

    public AppUsageUI usageUi;

    public AppUsageOnMoment[] usageMoments;

    public int index;

    public Collection appUsages;


    public CollectFlowContinuation(w_2 operatorCollector, f_2 continuation) {
        super(continuation);
        this.collector = operatorCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks this as a resumed call, while the low bits keep the step that emit
        // continues from.
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
