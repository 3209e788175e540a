// Stand-in for InMobi's asset fetcher (short name w5_2); nothing is fetched.
package com.inmobi.media;

public class w5_2 {
    /** Fetches the asset (short name a); no InMobi server is reachable. */
    public static void a(w5_2 fetcher, s0_2 asset) {
    }
}
