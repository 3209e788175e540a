package com.facebook.internal

import android.content.Context
import app.config.ConsentConfiguration
import app.consent.IABTCFUtils
import org.json.JSONObject

/** Short-named static holder: k is the application context the device-name lookup reads first. */
object w_2 {
    @JvmStatic
    var k: Context? = null

    /** Reads the remote consent configuration from its JSON text ({"minutes": n}); other text fails. */
    @JvmStatic
    fun R(json: String): ConsentConfiguration = ConsentConfiguration(JSONObject(json).getLong("minutes"))

    /** Whether the stored consent answer already allows personalized ads (the consent popup's earlier answer). */
    @JvmStatic
    fun d(context: Context): Boolean = IABTCFUtils.canShowPersonalizedAds(context)
}
