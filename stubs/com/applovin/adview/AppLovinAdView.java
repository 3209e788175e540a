// Stand-in for the AppLovin SDK's banner view; no AppLovin ad is ever loaded.
package com.applovin.adview;

import android.content.Context;

public class AppLovinAdView extends android.widget.FrameLayout {
    public AppLovinAdView(Context context) {
        super(context);
    }
}
