// Stand-in for MPAndroidChart's Easing under its shrunk name: a linear, b ease-in-out quad.
package H5;

import com.github.mikephil.charting.animation.Easing;

public final class c {
    public static final Easing.EasingFunction a = Easing.Linear;
    public static final Easing.EasingFunction b = Easing.EaseInOutQuad;

    private c() {
    }
}
