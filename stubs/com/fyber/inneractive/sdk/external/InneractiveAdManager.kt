// Stand-in for the Fyber (Inneractive) SDK's entry point: keeps the consent and settings the app
// hands it; no ad ever loads.
package com.fyber.inneractive.sdk.external

object InneractiveAdManager {
    @JvmStatic
    var gdprConsent: Boolean? = null
        private set
    @JvmStatic
    var gdprConsentString: String? = null
        private set
    @JvmStatic
    var muteVideo = false
        private set

    @JvmStatic
    fun setGdprConsent(consent: Boolean) {
        gdprConsent = consent
    }

    @JvmStatic
    fun setGdprConsentString(consentString: String) {
        gdprConsentString = consentString
    }

    @JvmStatic
    fun setMuteVideo(mute: Boolean) {
        muteVideo = mute
    }
}
