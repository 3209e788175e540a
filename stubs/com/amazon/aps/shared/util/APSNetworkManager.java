// Stand-in for Amazon Publisher Services' network manager.
package com.amazon.aps.shared.util;

public class APSNetworkManager {
    /** Sends a report (short name a); no server is reachable, nothing is sent. */
    public static void a(APSNetworkManager manager, String url, String body, String contentType) {
    }
}
