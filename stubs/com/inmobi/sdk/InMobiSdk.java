// Stand-in for InMobi's SDK entry point.
package com.inmobi.sdk;

public class InMobiSdk {
    /** Initialises (short name a): no InMobi server is reachable, so the listener hears an error. */
    public static void a(android.content.Context context, SdkInitializationListener listener, String accountId, org.json.JSONObject consent) {
        if (listener != null) {
            listener.onInitializationComplete(new Error("InMobi cannot be reached"));
        }
    }
}
