// Stand-in for the AppLovin SDK's internal listener helper (short name l2_2).
package com.applovin.impl;

public class l2_2 {
    /** Tells the listener an ad failed to display (short name r). */
    public static void r(com.applovin.adview.AppLovinAdViewEventListener listener, com.applovin.sdk.AppLovinAd ad, com.applovin.adview.AppLovinAdView view, com.applovin.adview.AppLovinAdViewDisplayErrorCode code) {
        if (listener != null) {
            listener.adFailedToDisplay(ad, view, code);
        }
    }

    /** Ad load failed (short name i). */
    public static void i(boolean fromUser, com.applovin.mediation.MaxAdListener listener, String adUnitId, com.applovin.mediation.MaxError error) {
        if (listener != null) {
            listener.onAdLoadFailed(adUnitId, error);
        }
    }

    /** Native ad loaded (short name J). */
    public static void J(boolean fromUser, com.applovin.mediation.nativeAds.MaxNativeAdListener listener, com.applovin.mediation.nativeAds.MaxNativeAdView view, com.applovin.mediation.MaxAd ad) {
        if (listener != null) {
            listener.onNativeAdLoaded(view, ad);
        }
    }

    /** Reward earned (short name y); no rewarded ad ever runs. */
    public static void y(boolean fromUser, com.applovin.mediation.MaxAdListener listener, com.applovin.mediation.MaxAd ad, com.applovin.mediation.MaxReward reward) {
    }

    /** Native ad load failed (short name m). */
    public static void m(boolean fromUser, com.applovin.mediation.nativeAds.MaxNativeAdListener listener, String adUnitId, com.applovin.mediation.MaxError error) {
        if (listener != null) {
            listener.onNativeAdLoadFailed(adUnitId, error);
        }
    }

    /** Expired ad reloaded (short name v). */
    public static void v(boolean fromUser, com.applovin.mediation.MaxAdExpirationListener listener, com.applovin.mediation.MaxAd expiredAd, com.applovin.mediation.MaxAd newAd) {
        if (listener != null) {
            listener.onExpiredAdReloaded(expiredAd, newAd);
        }
    }

    /** Ad display failed (short name l). */
    public static void l(boolean fromUser, com.applovin.mediation.MaxAdListener listener, com.applovin.mediation.MaxAd ad, com.applovin.mediation.MaxError error) {
        if (listener != null) {
            listener.onAdDisplayFailed(ad, error);
        }
    }
}
