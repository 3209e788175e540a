// Stand-in for MPAndroidChart's Legend. Shrunk names: g entries, h custom entries set,
// i horizontal alignment, j vertical alignment, k orientation (each enum ordinal + 1),
// s largest share of the chart it may take, w word wrap.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public LegendEntry[] g = new LegendEntry[0];
    public boolean h = false;
    public int i = 1;
    public int j = 3;
    public int k = 1;
    public float s = 0.95f;
    public boolean w = false;

    public LegendEntry[] getEntries() {
        return g;
    }

    /** Replaces the computed entries with the given ones. */
    public void setCustom(LegendEntry[] entries) {
        g = entries;
        h = true;
    }

    public boolean isLegendCustom() {
        return h;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return LegendHorizontalAlignment.values()[i - 1];
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return LegendVerticalAlignment.values()[j - 1];
    }

    public LegendOrientation getOrientation() {
        return LegendOrientation.values()[k - 1];
    }

    public boolean isWordWrapEnabled() {
        return w;
    }

    public float getMaxSizePercent() {
        return s;
    }
}
