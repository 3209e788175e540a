// Stand-in for Firebase Analytics (see FirebaseApp for why the real SDK cannot start here): keeps
// the events, user properties and consent the app sets on this device; nothing is uploaded.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    /** Logged events in order, each with its parameters. */
    val events: MutableList<Pair<String, Bundle?>> = ArrayList()

    val userProperties: MutableMap<String, String?> = LinkedHashMap()

    val consent: MutableMap<ConsentType, ConsentStatus> = LinkedHashMap()

    var isCollectionEnabled = true
        private set

    var userId: String? = null
        private set

    @Synchronized
    fun logEvent(name: String, params: Bundle?) {
        if (isCollectionEnabled) {
            events.add(name to params)
        }
    }

    @Synchronized
    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    @Synchronized
    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {
        consent.putAll(consentSettings)
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        isCollectionEnabled = enabled
    }

    fun setUserId(id: String?) {
        userId = id
    }

    object Param {
        const val VALUE = "value"
    }

    enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    enum class ConsentStatus { GRANTED, DENIED }

    companion object {
        private var instance: FirebaseAnalytics? = null
        private var instanceContext: Context? = null

        /** One instance per application. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics {
            val app = context.applicationContext
            if (instance == null || instanceContext !== app) {
                instance = FirebaseAnalytics()
                instanceContext = app
            }
            return instance!!
        }
    }
}
