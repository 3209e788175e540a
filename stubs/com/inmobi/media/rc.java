// Stand-in for an InMobi ad-unit internal (short name rc). No InMobi ad runs, so its calls do nothing.
package com.inmobi.media;

public class rc {
    /** Reports a named event of the ad unit (short name a); nothing is reported. */
    public static void a(rc unit, String event) {
    }

    /** Hands the ad unit a response (short name a); nothing is loaded from it. */
    public static void a(rc unit, Xb response) {
    }
}
