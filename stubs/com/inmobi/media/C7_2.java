// Stand-in for InMobi's config request (short name C7_2).
package com.inmobi.media;

public class C7_2 {
    /** Handles a config response (short name a); no InMobi server is reachable. */
    public static void a(String url, C7_2 request, org.json.JSONObject response, String type) {
    }
}
