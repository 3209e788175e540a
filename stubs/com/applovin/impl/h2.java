// Stand-in for the AppLovin SDK's internal full-screen presenter (short name h2).
package com.applovin.impl;

public class h2 {
    /** Attaches the full-screen view (short name c); no ad is ever loaded or shown, so there is nothing to do. */
    public static void c(h2 presenter, android.content.Context context, com.applovin.adview.AppLovinFullscreenAdViewObserver observer, android.view.ViewGroup container) {
    }
}
