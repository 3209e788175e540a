// Stand-in for the AppLovin SDK's internal ad view controller (short name a_2); no ad is shown.
package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.webkit.WebView;
import com.applovin.sdk.AppLovinAd;

public class a_2 {
    /** Touch on the ad view. */
    public static void a(a_2 controller, MotionEvent event) {
    }

    /** The ad's web view finished rendering. */
    public static void t(a_2 controller, WebView webView) {
    }

    /** An ad was handed to the view. */
    public static void n(a_2 controller, AppLovinAd ad) {
    }
}
