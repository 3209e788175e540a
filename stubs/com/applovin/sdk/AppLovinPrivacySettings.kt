// Stand-in for the AppLovin SDK's privacy settings: keeps the consent the app hands on.
package com.applovin.sdk

import android.content.Context

object AppLovinPrivacySettings {
    private var userConsent: Boolean? = null

    @JvmStatic
    fun setHasUserConsent(hasUserConsent: Boolean, context: Context) {
        userConsent = hasUserConsent
    }

    @JvmStatic
    fun hasUserConsent(context: Context): Boolean = userConsent == true

    @JvmStatic
    fun isUserConsentSet(context: Context): Boolean = userConsent != null
}
