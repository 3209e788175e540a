// Stand-in for the Tappx SDK: keeps the privacy choices the app hands on; no ad loads.
package com.tappx.sdk.android

import android.content.Context

/**
 * Privacy choices live only in memory in one shared manager; the context argument is ignored.
 */
object Tappx {
    private val privacyManager = TappxPrivacyManager()

    @JvmStatic
    fun getPrivacyManager(context: Context): TappxPrivacyManager = privacyManager

    class TappxPrivacyManager internal constructor() {
        var isAutoPrivacyDisclaimerEnabled = true
            private set
        var hasPersonalInfoConsent: Boolean? = null
            private set

        fun setAutoPrivacyDisclaimerEnabled(enabled: Boolean) {
            isAutoPrivacyDisclaimerEnabled = enabled
        }

        fun grantPersonalInfoConsent() {
            hasPersonalInfoConsent = true
        }

        var gdprConsent: String? = null
            private set

        fun setGDPRConsent(consent: String) {
            gdprConsent = consent
        }

        fun denyPersonalInfoConsent() {
            hasPersonalInfoConsent = false
        }
    }
}
