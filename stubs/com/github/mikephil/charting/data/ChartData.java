// Stand-in for MPAndroidChart's ChartData: the data sets of a chart and their joint bounds.
// Shrunk names: i the data set list, b(set) takes a set's bounds, c(index) a set by index,
// i() recomputes the bounds.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    public List<T> i;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public ChartData() {
        i = new ArrayList<>();
    }

    public ChartData(List<T> dataSets) {
        i = dataSets;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (T set : i) {
            b(set);
        }
    }

    public void i() {
        notifyDataChanged();
    }

    /** Widens the bounds by one data set's bounds. */
    public void b(T set) {
        if (set.getEntryCount() == 0) {
            return;
        }
        mYMax = Math.max(mYMax, set.getYMax());
        mYMin = Math.min(mYMin, set.getYMin());
        mXMax = Math.max(mXMax, set.getXMax());
        mXMin = Math.min(mXMin, set.getXMin());
    }

    public void addDataSet(T set) {
        b(set);
        i.add(set);
    }

    public List<T> getDataSets() {
        return i;
    }

    public int getDataSetCount() {
        return i.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= i.size() ? null : i.get(index);
    }

    public T c(int index) {
        return getDataSetByIndex(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : i) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The entry a highlight points at, or null. */
    public Entry getEntryForHighlight(com.github.mikephil.charting.highlight.Highlight h) {
        T set = getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (Entry e : set.getEntries()) {
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getXMin() {
        return mXMin;
    }
}
