// Stand-in for the Vungle SDK's ad presenter (short name r_2).
package com.vungle.ads.internal.presenter;

public class r_2 {
    /** Forwards an ad event to the publisher (short name f); no Vungle ad ever runs. */
    public static void f(r_2 presenter, com.vungle.ads.x1_2 event, boolean fromUser, String value) {
    }
}
