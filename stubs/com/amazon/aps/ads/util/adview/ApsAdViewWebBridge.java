// Stand-in for Amazon Publisher Services' ad view web bridge.
package com.amazon.aps.ads.util.adview;

public class ApsAdViewWebBridge {
    /** Handles a message from the ad's page (short name a); no ad page ever sends one. */
    public static void a(ApsAdViewWebBridge bridge, String message) {
    }
}
