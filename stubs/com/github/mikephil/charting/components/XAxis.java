// Stand-in for MPAndroidChart's XAxis. Shrunk name E: the position as XAxisPosition ordinal + 1.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    public int E = 1;

    public XAxisPosition getPosition() {
        return XAxisPosition.values()[E - 1];
    }

    public void setPosition(XAxisPosition position) {
        E = position.ordinal() + 1;
    }
}
