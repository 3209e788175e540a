// Stand-in for MPAndroidChart's LegendEntry. Shrunk names: a label, e form colour.
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String a;
    public int e = 0;

    public LegendEntry() {
    }

    public LegendEntry(String label, int formColor) {
        this.a = label;
        this.e = formColor;
    }
}
