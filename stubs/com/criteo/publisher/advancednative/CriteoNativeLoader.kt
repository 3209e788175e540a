// Stand-in for the Criteo SDK's native loader; no native ad is ever loaded.
package com.criteo.publisher.advancednative

class CriteoNativeLoader {
    companion object {
        /** Hands a loaded ad to the listener (short name a); the stand-in never has one. */
        @JvmStatic
        fun a(loader: CriteoNativeLoader?, ad: CriteoNativeAd?) {
        }
    }
}
