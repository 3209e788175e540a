// Stand-in for MPAndroidChart's LineScatterCandleRadarDataSet and LineRadarDataSet: highlight
// lines, fill and line width. Shrunk names: p vertical and q horizontal highlight indicator,
// s fill colour, t fill alpha, v draw filled.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;
import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> {
    public boolean p = true;
    public boolean q = true;
    public int s = 0xFF8CEAFF;
    public int t = 85;
    public boolean v = false;
    private float lineWidth = 2.5f;

    public LineRadarDataSet(List<T> entries, String label) {
        super(entries, label);
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        p = enabled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        q = enabled;
    }

    public int getFillColor() {
        return s;
    }

    public void setFillColor(int color) {
        s = color;
    }

    public int getFillAlpha() {
        return t;
    }

    public void setFillAlpha(int alpha) {
        t = alpha;
    }

    public void setDrawFilled(boolean filled) {
        v = filled;
    }

    public boolean isDrawFilledEnabled() {
        return v;
    }

    /** Width in dp, kept between 0.2 and 10 and stored in pixels (shrunk name j). */
    public void setLineWidth(float width) {
        lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width)));
    }

    public void j(float width) {
        setLineWidth(width);
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
