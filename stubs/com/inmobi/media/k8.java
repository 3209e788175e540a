// Stand-in for InMobi's tracking request (short name k8).
package com.inmobi.media;

public class k8 {
    /** Reports a tracking result (short name a); nothing is sent. */
    public static void a(m8_2 tracker, boolean success, k8 request, v8_2 response) {
    }
}
