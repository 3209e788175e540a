// Stand-in for the Criteo SDK's native internals (short name n): sets the renderer of an ad.
package com.criteo.publisher.advancednative

object n {
    /** Renders the ad through the given renderer from now on (short name a). */
    @JvmStatic
    fun a(nativeAd: CriteoNativeAd, renderer: CriteoNativeRenderer) {
        nativeAd.renderer = renderer
    }
}
