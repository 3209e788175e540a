// Stand-in for the Vungle SDK's privacy settings: keeps the GDPR status the app hands it.
package com.vungle.ads

object VunglePrivacySettings {
    @JvmStatic
    var gdprStatus: Boolean? = null
        private set
    @JvmStatic
    var gdprMessageVersion: String? = null
        private set

    @JvmStatic
    fun setGDPRStatus(optIn: Boolean, consentMessageVersion: String?) {
        gdprStatus = optIn
        gdprMessageVersion = consentMessageVersion
    }
}
