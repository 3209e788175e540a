// Stand-in for the AppLovin SDK's internal network task (short name z1_2).
package com.applovin.impl;

public class z1_2 {
    /** Handles a response (short name a); no ad is ever loaded or shown, so there is nothing to do. */
    public static void a(z1_2 task, String url, y1_2 request, org.json.JSONObject response) {
    }
}
