// Stand-in for Firebase Crashlytics (see FirebaseApp for why the real SDK cannot start here):
// recorded exceptions and log lines go to the device log; nothing is uploaded.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    private val customKeys = HashMap<String, String>()

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "Recorded exception", throwable)
    }

    /** recordException under its short name. */
    fun b(throwable: Throwable) = recordException(throwable)

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setUserId(identifier: String) {
        customKeys["userId"] = identifier
    }

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance

        /** getInstance under its short name. */
        @JvmStatic
        fun a(): FirebaseCrashlytics = instance
    }
}
