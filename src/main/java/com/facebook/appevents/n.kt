package com.facebook.appevents

import app.consent.ConsentManager
import billing.PremiumManager
import com.garlano.digital_health_android.JalneZoApplication

/**
 * Static helpers under a short name; h() gives the app's entry points: the premium manager and
 * the application's consent manager.
 */
object n {
    @JvmStatic
    fun h(): EntryPoints = EntryPoints

    object EntryPoints {
        val premiumManager: PremiumManager get() = PremiumManager.instance

        fun getComponent(): ConsentManager = JalneZoApplication.instance.adsConsent

        fun consentManager(): ConsentManager = getComponent()
    }
}
