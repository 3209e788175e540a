// Stand-in for the Vungle SDK's ad loader (short name d_2).
package com.vungle.ads.internal.load;

public class d_2 {
    /** Unzips a downloaded asset (short name a); nothing is ever downloaded. */
    public static void a(java.io.File file, d_2 loader, com.vungle.ads.internal.downloader.p_2 request, h_2 listener) {
    }
}
