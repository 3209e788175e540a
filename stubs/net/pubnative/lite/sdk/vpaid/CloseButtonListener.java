// Stand-in for PubNative's video close-button listener.
package net.pubnative.lite.sdk.vpaid;

public interface CloseButtonListener {
}
