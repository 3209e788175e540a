/*
 * Static one-call wrappers for methods added in API 28, so callers must check the running release
 * first. Icon arguments come as Object and are cast, so passing anything else throws
 * ClassCastException.
 */
package L;

import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.text.PrecomputedText;
import android.widget.TextView;

/**
 * API 28 calls for callers that also run on older releases: icon fields, digit strings and text
 * metrics of a TextView.
 */
public final class a_2 {
    private a_2() {
    }

    public static String[] c(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }

    public static int h(Object icon) {
        return ((Icon) icon).getResId();
    }

    public static String i(Object icon) {
        return ((Icon) icon).getResPackage();
    }

    public static PrecomputedText.Params n(TextView textView) {
        return textView.getTextMetricsParams();
    }

    /**
     * The icon's type decides which getter applies: h and i suit resource icons, p suits URI
     * icons.
     */
    public static int o(Object icon) {
        return ((Icon) icon).getType();
    }

    public static Uri p(Object icon) {
        return ((Icon) icon).getUri();
    }

    /**
     * The height is in pixels.
     */
    public static void q(TextView textView, int firstBaselineToTopHeight) {
        textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
    }
}
