// Stand-in for the AppLovin MAX banner view implementation; no ad is ever loaded.
package com.applovin.impl.mediation.ads;

public class MaxAdViewImpl {
    /** Refreshes the ad (short name i); nothing is ever loaded, so there is nothing to do. */
    public static void i(MaxAdViewImpl view) {
    }
}
