// Stand-in for MPAndroidChart's Utils under its shrunk name: c converts dp to pixels.
package R5;

import com.github.mikephil.charting.utils.Utils;

public final class f_2 {
    private f_2() {
    }

    public static float c(float dp) {
        return Utils.convertDpToPixel(dp);
    }
}
