// Stand-in for InMobi's event tracker (short name m6_2).
package com.inmobi.media;

public class m6_2 {
    /** Sends an event (short name a); nothing is sent. */
    public static void a(m6_2 tracker, android.content.Context context, String url, f6 event) {
    }
}
