package O;

import androidx.core.graphics.ColorUtils;

/**
 * Colour helpers: a per-thread XYZ scratch array, compositing and alpha, the last two by
 * androidx.core's ColorUtils.
 */
public final class a_2 {
    public static final ThreadLocal<double[]> a = new ThreadLocal<>();

    private a_2() {
    }

    /**
     * Composites the foreground colour over the background colour.
     */
    public static int b(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    /**
     * The colour with its alpha replaced.
     */
    public static int d(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
