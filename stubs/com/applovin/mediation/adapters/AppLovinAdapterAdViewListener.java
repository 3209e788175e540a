// Stand-in for the AppLovin mediation adapter's ad view listener; no ad is ever displayed.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinAd;

public class AppLovinAdapterAdViewListener {
    /** The ad was displayed (short name a). */
    public static void a(AppLovinAdapterAdViewListener listener, AppLovinAd ad) {
    }
}
