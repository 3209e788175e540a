// Stand-in for AppLovin MAX's native ad listener.
package com.applovin.mediation.nativeAds;

public interface MaxNativeAdListener {
    void onNativeAdLoaded(MaxNativeAdView view, com.applovin.mediation.MaxAd ad);

    void onNativeAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error);
}
