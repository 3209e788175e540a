// Stand-in for InMobi's markup renderer (short name w0_2); no InMobi ad is rendered.
package com.inmobi.media;

public class w0_2 {
    /** Renders the markup in the view (short name a); nothing is rendered. */
    public static void a(z7_2 view, E0_2 markup) {
    }
}
