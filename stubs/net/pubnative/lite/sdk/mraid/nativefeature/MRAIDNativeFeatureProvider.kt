// Stand-in for PubNative's MRAID native features; no ad ever asks for one.
package net.pubnative.lite.sdk.mraid.nativefeature

class MRAIDNativeFeatureProvider {
    companion object {
        /** Opens a URL for the ad (short name b). */
        @JvmStatic
        fun b(provider: MRAIDNativeFeatureProvider?, url: String?) {
        }
    }
}
