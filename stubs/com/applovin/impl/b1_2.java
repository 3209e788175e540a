// Stand-in for the AppLovin SDK's internal ad presenter (short name b1_2).
package com.applovin.impl;

public class b1_2 {
    /** Shows an ad over the activity (short name c); no ad is ever loaded or shown, so there is nothing to do. */
    public static void c(b1_2 presenter, com.applovin.impl.adview.a_2 controller, android.app.Activity activity, String placement) {
    }
}
