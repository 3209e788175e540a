// Stand-in for the AppLovin SDK's internal native ad loader (short name b_2); nothing loads.
package com.applovin.impl.sdk.nativeAd;

public class b_2 {
    /** A native ad arrived (short name e). */
    public static void e(b_2 loader, AppLovinNativeAdImpl ad) {
    }
}
