// Stand-in for the Vungle SDK's initializer (short name q0_2).
package com.vungle.ads.internal;

public class q0_2 {
    /** Starts the SDK (short name a); no Vungle ad is ever loaded. */
    public static void a(android.content.Context context, String appId, q0_2 initializer, holders.LazyHolder holder) {
    }
}
