// Stand-in for InMobi's SDK entry point.
package com.inmobi.sdk;

public class InMobiSdk {
    /** Initialises (short name a): no InMobi server is reachable, so the listener hears an error. */
    public static void a(android.content.Context context, SdkInitializationListener listener, String accountId, org.json.JSONObject consent) {
        if (listener != null) {
            listener.onInitializationComplete(new Error("InMobi cannot be reached"));
        }
    }

    /** Tells the listener how initialisation ended (short name c): null when it succeeded, else the error's message. */
    public static void c(SdkInitializationListener listener, String error) {
        listener.onInitializationComplete(error == null ? null : new Error(error));
    }
}
