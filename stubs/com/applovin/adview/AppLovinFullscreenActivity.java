// Stand-in for the AppLovin SDK's full-screen ad activity; no AppLovin ad is ever shown.
package com.applovin.adview;

public class AppLovinFullscreenActivity extends android.app.Activity {
    /** Schedules the close button (short name b); there is no ad to close. */
    public static void b(AppLovinFullscreenActivity activity, Long delayMillis) {
    }

    /** Dismisses the ad (short name a); there is no ad, so the activity just finishes. */
    public static void a(AppLovinFullscreenActivity activity) {
        activity.finish();
    }
}
