// Stand-in for MPAndroidChart's LimitLine: a marked value line on an axis. Shrunk names:
// h line width in pixels, i line colour, l dash effect, m label position (ordinal + 1).
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.utils.Utils;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    private final float limit;
    public float h = 2f;
    public int i = 0xFFED5B5B;
    public DashPathEffect l;
    public int m = 4;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public float getLineWidth() {
        return h;
    }

    /** Width in dp, kept between 0.2 and 12, stored in pixels. */
    public void setLineWidth(float width) {
        h = Utils.convertDpToPixel(Math.max(0.2f, Math.min(12f, width)));
    }

    public int getLineColor() {
        return i;
    }

    public void setLineColor(int color) {
        i = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        l = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public boolean isDashedLineEnabled() {
        return l != null;
    }

    public LimitLabelPosition getLabelPosition() {
        return LimitLabelPosition.values()[m - 1];
    }

    public void setLabelPosition(LimitLabelPosition position) {
        m = position.ordinal() + 1;
    }
}
