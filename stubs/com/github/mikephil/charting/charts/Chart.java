// Stand-in for MPAndroidChart's Chart view. No renderer is rebuilt: the view keeps the data,
// settings, marker and listener it is given and invalidates itself when they change.
// Shrunk names: a(duration, easing) animateX, g(highlight) highlightValue, i() notifyDataSetChanged.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    private MarkerView marker;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = 0xFFF7BD33;
    private OnChartValueSelectedListener selectionListener;
    private Highlight[] highlighted = new Highlight[0];

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        highlighted = new Highlight[0];
        if (data != null) {
            notifyDataSetChanged();
        }
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Refits the axes to the current data. */
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        // Unlike MPAndroidChart, which leaves this call to the caller, the data's own min and max
        // are recomputed here first; the legend is not recomputed.
        mData.notifyDataChanged();
        calcMinMax();
        invalidate();
    }

    public void i() {
        notifyDataSetChanged();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
        invalidate();
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public int getNoDataTextColor() {
        return noDataTextColor;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
        invalidate();
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return selectionListener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    public void g(Highlight high) {
        highlightValue(high);
    }

    /**
     * Selects the value the highlight names (null or a missing entry clears the selection), shows
     * the marker for it, and tells the listener when callListener is set.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null || mData == null ? null : mData.getEntryForHighlight(high);
        if (e == null) {
            // Nothing selected gives an empty array here, where MPAndroidChart holds null.
            highlighted = new Highlight[0];
        } else {
            highlighted = new Highlight[]{high};
            if (marker != null) {
                // The marker is refreshed when the highlight is set, whereas MPAndroidChart
                // refreshes it only while drawing.
                marker.refreshContent(e, high);
            }
        }
        if (callListener && selectionListener != null) {
            if (e == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    /** No frames are drawn by the stand-in; the chart is invalidated once. */
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    public void a(int durationMillis, Easing.EasingFunction easing) {
        animateX(durationMillis, easing);
    }
}
