// Stand-in for the AppLovin SDK's internal event tracker (short name f_2).
package com.applovin.impl;

public class f_2 {
    /** Reports an event (short name a); no ad is ever loaded or shown, so there is nothing to do. */
    public static void a(f_2 tracker, b_2 event, String name, String value) {
    }

    public static class b_2 {
    }
}
