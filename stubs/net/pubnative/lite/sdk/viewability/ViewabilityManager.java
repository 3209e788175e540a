// Stand-in for PubNative's viewability measurement; nothing is measured.
package net.pubnative.lite.sdk.viewability;

public class ViewabilityManager {
    /** Starts measurement for the application (short name a). */
    public static void a(ViewabilityManager manager, android.app.Application application) {
    }
}
