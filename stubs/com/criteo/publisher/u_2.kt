// Stand-in for the Criteo SDK's dependency provider (short name u_2).
package com.criteo.publisher

import mraid.MraidAdView
import mraid.MraidController

class u_2 private constructor() {
    /** The MRAID controller of an ad view (short name n); kind 2 is the interstitial's. */
    fun n(kind: Int, view: MraidAdView): MraidController = MraidController(view)

    companion object {
        private val instance = u_2()

        /** The provider (short name b). */
        @JvmStatic
        fun b(): u_2 = instance
    }
}
