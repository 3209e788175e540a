// Stand-in for InMobi's ad loader (short name Mc).
package com.inmobi.media;

public class Mc {
    /** Loads an ad (short name b); no InMobi ad is ever loaded. */
    public static void b(h_2 unit, com.inmobi.commons.core.configs.AdConfig config, Nc request, N4_2 listener) {
    }
}
