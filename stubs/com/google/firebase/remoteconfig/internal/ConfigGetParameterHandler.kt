// Stand-in for Firebase Remote Config's parameter handler: reads a key from the activated values,
// then from the defaults.
package com.google.firebase.remoteconfig.internal

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

class ConfigGetParameterHandler {
    /** Activated values (short name c, as the app reads it). */
    @JvmField
    val c = ConfigCacheClient()

    /** Default values (short name d, as the app reads it). */
    @JvmField
    val d = ConfigCacheClient()

    /**
     * Tells listeners that a key was read from activated values (short name a). The stand-in has
     * no personalization listeners.
     */
    fun a(key: String, container: ConfigContainer?) {
    }

    /** The value of a key with its source (short name d, as the app calls it). */
    fun d(key: String): FirebaseRemoteConfigValue {
        val activated = c(c, key)
        if (activated != null) {
            a(key, c.c())
            return FirebaseRemoteConfigValue(activated, FirebaseRemoteConfigValue.VALUE_SOURCE_REMOTE)
        }
        val default = c(d, key)
        if (default != null) {
            return FirebaseRemoteConfigValue(default, FirebaseRemoteConfigValue.VALUE_SOURCE_DEFAULT)
        }
        e(key, "FirebaseRemoteConfigValue")
        return FirebaseRemoteConfigValue("", FirebaseRemoteConfigValue.VALUE_SOURCE_STATIC)
    }

    companion object {
        /** The string of a key in a cache, or null (short name c). */
        @JvmStatic
        fun c(cache: ConfigCacheClient, key: String): String? = cache.c()?.configs?.get(key)

        /** Logs a read of a key no cache holds (short name e). */
        @JvmStatic
        fun e(key: String, type: String) {
            Log.w("FirebaseRemoteConfig", "No value of type '$type' exists for parameter key '$key'.")
        }
    }
}
