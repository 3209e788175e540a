// Stand-in for MPAndroidChart's ComponentBase: enabled flag and text styling of a chart part.
// Shrunk names: a enabled, d typeface, e text size in pixels, f text colour, a(size) text size.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;
import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    public boolean a = true;
    public Typeface d;
    public float e = Utils.convertDpToPixel(10f);
    public int f = 0xFF000000;

    public boolean isEnabled() {
        return a;
    }

    public void setEnabled(boolean enabled) {
        a = enabled;
    }

    public Typeface getTypeface() {
        return d;
    }

    public void setTypeface(Typeface typeface) {
        d = typeface;
    }

    /** Size in dp, kept between 6 and 24, stored in pixels. */
    public void setTextSize(float size) {
        e = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, size)));
    }

    public void a(float size) {
        setTextSize(size);
    }

    public float getTextSize() {
        return e;
    }

    public int getTextColor() {
        return f;
    }

    public void setTextColor(int color) {
        f = color;
    }
}
