// Stand-in for Amazon Publisher Services' ad view: no Amazon ad is ever shown.
package com.amazon.aps.ads.util.adview;

public class ApsAdViewImpl {
    /** Runs a script in the ad view (short name f); with no ad there is nothing to run it in. */
    public static void f(ApsAdViewImpl view, String script) {
    }
}
