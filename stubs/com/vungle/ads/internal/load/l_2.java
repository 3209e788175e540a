// Stand-in for the Vungle SDK's download helper (short name l_2).
package com.vungle.ads.internal.load;

public class l_2 {
    /** Moves a finished download into place (short name b); nothing is ever downloaded. */
    public static void b(java.io.File source, java.io.File target, events.HomeEventStop result, java.io.File directory) {
    }

    /** Reports a finished download (short name a). */
    public static void a(com.vungle.ads.internal.downloader.d_2 downloader, com.vungle.ads.internal.downloader.p_2 request, events.HomeEventStop result, java.io.File file) {
    }
}
