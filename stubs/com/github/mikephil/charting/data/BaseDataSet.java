// Stand-in for MPAndroidChart's BaseDataSet: label, colours and value styling of a data set.
// Public one-letter fields are the shrunk names the app's code sets directly: a colours,
// b value colours, e draw values, f highlight enabled, h value text size in pixels.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet<T extends Entry> {
    public List<Integer> a = new ArrayList<>();
    public List<Integer> b = new ArrayList<>();
    private String label = "DataSet";
    public boolean e = true;
    public boolean f = true;
    public float h = 17f;

    public BaseDataSet(String label) {
        a.add(0xFF8CEAFF);
        b.add(0xFF000000);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public List<Integer> getColors() {
        return a;
    }

    public int getColor() {
        return a.get(0);
    }

    public int getColor(int index) {
        return a.get(index % a.size());
    }

    /** Sets one colour for the whole data set (shrunk name i). */
    public void setColor(int color) {
        a = new ArrayList<>();
        a.add(color);
    }

    public void i(int color) {
        setColor(color);
    }

    public void setColors(List<Integer> colors) {
        a = colors;
    }

    public void setDrawValues(boolean enabled) {
        e = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return e;
    }

    public void setHighlightEnabled(boolean enabled) {
        f = enabled;
    }

    public boolean isHighlightEnabled() {
        return f;
    }

    /** Takes dp, keeps pixels. */
    public void setValueTextSize(float size) {
        h = Utils.convertDpToPixel(size);
    }

    public float getValueTextSize() {
        return h;
    }
}
