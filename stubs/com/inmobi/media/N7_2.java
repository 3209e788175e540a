// Stand-in for InMobi's native ad view (short name N7_2); no InMobi ad ever loads, so a click on
// one has nothing to open.
package com.inmobi.media;

import android.view.View;

public class N7_2 {
    /** Handles a click on the ad's view. */
    public static void a(N7_2 adView, m7_2 ad, View clicked) {
    }
}
