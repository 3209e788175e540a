// Stand-in for Firebase Remote Config's fetch information.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigInfo {
    /** Time of the last successful fetch in ms, -1 before any (short name a, as the app reads it). */
    @JvmField
    var a: Long = -1L

    var lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET

    val fetchTimeMillis: Long get() = a

    companion object {
        const val LAST_FETCH_STATUS_SUCCESS = -1
        const val LAST_FETCH_STATUS_NO_FETCH_YET = 0
        const val LAST_FETCH_STATUS_FAILURE = 1
    }
}
