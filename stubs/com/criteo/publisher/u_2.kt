// Stand-in for the Criteo SDK's dependency provider (short name u_2).
package com.criteo.publisher

import mraid.MraidAdView
import mraid.MraidController

class u_2 private constructor() {
    /** Services built once and shared (short name a). */
    @JvmField
    val a = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

    /** Flushes the remote logs (short name g); no Criteo server is reachable, nothing is sent. */
    fun g() {
    }

    /** The MRAID controller of an ad view (short name n); kind 2 is the interstitial's. */
    fun n(kind: Int, view: MraidAdView): MraidController = MraidController(view)

    companion object {
        private val instance = u_2()

        /** The provider (short name b). */
        @JvmStatic
        fun b(): u_2 = instance
    }
}
