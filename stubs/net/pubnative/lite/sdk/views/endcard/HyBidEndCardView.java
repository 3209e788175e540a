// Stand-in for PubNative's end-card view; no PubNative ad is shown.
package net.pubnative.lite.sdk.views.endcard;

import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

public class HyBidEndCardView {
    /** Sets the close-button listener (short name b). */
    public static void b(HyBidEndCardView view, CloseButtonListener listener) {
    }
}
