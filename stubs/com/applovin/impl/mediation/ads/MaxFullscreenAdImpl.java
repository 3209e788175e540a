// Stand-in for the AppLovin MAX full-screen ad; none is ever loaded.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    /** Shows the ad (short name j); no ad is ever loaded or shown, so there is nothing to do. */
    public static void j(MaxFullscreenAdImpl ad, android.app.Activity activity, android.content.Context context, com.applovin.impl.mediation.d_2.b_2 loaded) {
    }

    /** Shows the ad for a placement (short name c); no ad is ever loaded or shown, so there is nothing to do. */
    public static void c(MaxFullscreenAdImpl ad, String placement, String customData, android.app.Activity activity) {
    }

    /** Loads the ad again (short name i); no ad is ever loaded, so there is nothing to do. */
    public static void i(MaxFullscreenAdImpl ad) {
    }

    /** The ad's display listener (short name b_2). */
    public static class b_2 {
        /** Hears the ad hidden (short name e); no ad is ever shown. */
        public static void e(b_2 listener) {
        }
    }
}
