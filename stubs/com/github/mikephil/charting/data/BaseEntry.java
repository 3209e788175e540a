// Stand-in for MPAndroidChart's BaseEntry (the library is not served here): holds a y value and
// optional data. Field a is the y value under its shrunk name.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
    public float a = 0f;
    private Object data;

    public BaseEntry() {
    }

    public BaseEntry(float y) {
        this.a = y;
    }

    public float getY() {
        return a;
    }

    public void setY(float y) {
        this.a = y;
    }

    /** Shrunk name of getY(). */
    public float b() {
        return a;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
