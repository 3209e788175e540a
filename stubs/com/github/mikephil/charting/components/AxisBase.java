// Stand-in for MPAndroidChart's AxisBase: range, labels, grid and limit lines of an axis.
// Shrunk names: g value formatter, h grid colour, i grid line width, q granularity enabled,
// s draw grid lines, t draw axis line, u draw labels, v limit lines, x/y custom minimum/maximum,
// z maximum, A minimum, B range; f(min) minimum, g(step) granularity, h(count) label count.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    public ValueFormatter g;
    public int h = 0xFF808080;
    public float i = Utils.convertDpToPixel(1f);
    private int labelCount = 6;
    private float granularity = 1f;
    public boolean q = false;
    private boolean forceLabels = false;
    public boolean s = true;
    public boolean t = true;
    public boolean u = true;
    public List<LimitLine> v = new ArrayList<>();
    public boolean x = false;
    public boolean y = false;
    public float z = 0f;
    public float A = 0f;
    public float B = 0f;

    public ValueFormatter getValueFormatter() {
        if (g == null) {
            g = new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf(Math.round(value));
                }
            };
        }
        return g;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        g = formatter;
    }

    public int getGridColor() {
        return h;
    }

    public void setGridColor(int color) {
        h = color;
    }

    public float getGridLineWidth() {
        return i;
    }

    /** Width in dp, stored in pixels. */
    public void setGridLineWidth(float width) {
        i = Utils.convertDpToPixel(width);
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Kept between 2 and 25. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = false;
    }

    public void h(int count) {
        setLabelCount(count);
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float step) {
        granularity = step;
        q = true;
    }

    public void g(float step) {
        setGranularity(step);
    }

    public boolean isGranularityEnabled() {
        return q;
    }

    public void setGranularityEnabled(boolean enabled) {
        q = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        s = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return s;
    }

    public void setDrawAxisLine(boolean enabled) {
        t = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return t;
    }

    public void setDrawLabels(boolean enabled) {
        u = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return u;
    }

    public void addLimitLine(LimitLine line) {
        v.add(line);
    }

    public void removeAllLimitLines() {
        v.clear();
    }

    public List<LimitLine> getLimitLines() {
        return v;
    }

    public float getAxisMinimum() {
        return A;
    }

    public void setAxisMinimum(float min) {
        x = true;
        A = min;
        B = Math.abs(z - min);
    }

    public void f(float min) {
        setAxisMinimum(min);
    }

    public float getAxisMaximum() {
        return z;
    }

    public void setAxisMaximum(float max) {
        y = true;
        z = max;
        B = Math.abs(max - A);
    }

    public float getAxisRange() {
        return B;
    }

    /** Fits the range to the data where no custom bound is set; an empty range is widened by 1. */
    public void calculate(float dataMin, float dataMax) {
        float min = x ? A : dataMin;
        float max = y ? z : dataMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        A = min;
        z = max;
        B = Math.abs(max - min);
    }
}
