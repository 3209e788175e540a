// Stand-in for the AppLovin SDK's internal file cache (short name c).
package com.applovin.impl.sdk;

public class c {
    /** Writes a cached ad file (short name b); no ad is ever loaded or shown, so there is nothing to do. */
    public static void b(c cache, java.io.File file, c_2 request, a_2 callback) {
    }

    public static class c_2 {
    }

    public static class a_2 {
    }
}
