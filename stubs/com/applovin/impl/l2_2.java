// Stand-in for the AppLovin SDK's internal listener helper (short name l2_2).
package com.applovin.impl;

public class l2_2 {
    /** Tells the listener an ad failed to display (short name r). */
    public static void r(com.applovin.adview.AppLovinAdViewEventListener listener, com.applovin.sdk.AppLovinAd ad, com.applovin.adview.AppLovinAdView view, com.applovin.adview.AppLovinAdViewDisplayErrorCode code) {
        if (listener != null) {
            listener.adFailedToDisplay(ad, view, code);
        }
    }
}
