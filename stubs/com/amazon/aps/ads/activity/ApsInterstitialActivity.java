// Stand-in for the Amazon APS SDK's interstitial activity; no APS ad is ever shown.
package com.amazon.aps.ads.activity;

public class ApsInterstitialActivity extends android.app.Activity {
    /** Closes the ad (short name b); there is no ad, so the activity just finishes. */
    public static void b(ApsInterstitialActivity activity) {
        activity.finish();
    }
}
