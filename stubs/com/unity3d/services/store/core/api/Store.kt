// Stand-in for Unity Ads' store bridge; no store request is ever made.
package com.unity3d.services.store.core.api

object Store {
    /** Answers a store request (short name a); nothing is asked. */
    @JvmStatic
    fun a(requestId: Int?, result: String?) {
    }
}
