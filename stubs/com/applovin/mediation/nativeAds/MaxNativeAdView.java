// Stand-in for AppLovin MAX's native ad view.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdView extends android.widget.FrameLayout {
    public MaxNativeAdView(android.content.Context context) {
        super(context);
    }
}
