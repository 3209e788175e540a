// Stand-in for InMobi's click tracker (short name ya); no click is tracked.
package com.inmobi.media;

public class ya {
    /** Pings the tracking url (short name a); nothing is sent. */
    public static void a(ya tracker, String url) {
    }
}
