// Stand-in for MPAndroidChart's LineDataSet. Shrunk names: w drawing mode (Mode ordinal + 1),
// B cubic intensity, D draw circles, E draw circle hole, k set circle colour, l disable dashes.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends LineRadarDataSet<Entry> {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public int w = 1;
    public float B = 0.2f;
    public boolean D = true;
    public boolean E = true;
    private List<Integer> circleColors = new ArrayList<>();
    private DashPathEffect dashPathEffect;

    @SuppressWarnings("unchecked")
    public LineDataSet(List<? extends Entry> entries, String label) {
        super((List<Entry>) entries, label);
        circleColors.add(0xFF8CEAFF);
    }

    public Mode getMode() {
        return Mode.values()[w - 1];
    }

    public void setMode(Mode mode) {
        w = mode.ordinal() + 1;
    }

    public float getCubicIntensity() {
        return B;
    }

    /** Kept between 0.05 and 1. */
    public void setCubicIntensity(float intensity) {
        B = Math.max(0.05f, Math.min(1f, intensity));
    }

    public void setDrawCircles(boolean enabled) {
        D = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return D;
    }

    public void setDrawCircleHole(boolean enabled) {
        E = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return E;
    }

    public void setCircleColor(int color) {
        circleColors = new ArrayList<>();
        circleColors.add(color);
    }

    public void k(int color) {
        setCircleColor(color);
    }

    public int getCircleColor(int index) {
        return circleColors.get(index % circleColors.size());
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void disableDashedLine() {
        dashPathEffect = null;
    }

    public void l() {
        disableDashedLine();
    }

    public boolean isDashedLineEnabled() {
        return dashPathEffect != null;
    }
}
