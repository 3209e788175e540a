// Stand-in for InMobi's SDK entry point.
package com.inmobi.sdk;

public class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_GDPR_APPLIES = "gdpr";
    public static final String IM_GDPR_CONSENT_IAB = "gdpr_consent";

    /** The GDPR consent last handed on. */
    public static org.json.JSONObject gdprConsent;

    /** Keeps the GDPR consent the app hands on. */
    public static void updateGDPRConsent(org.json.JSONObject consent) {
        gdprConsent = consent;
    }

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
