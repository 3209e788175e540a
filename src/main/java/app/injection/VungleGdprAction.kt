package app.injection

import com.vungle.ads.VunglePrivacySettings

/**
 * Sets the Vungle GDPR status with consent message version "1.0.0".
 */
class VungleGdprAction(
    private val enabled: Boolean,
) : () -> Unit {
    /**
     * Unlike the fixed true elsewhere, the status here comes from enabled.
     */
    override fun invoke() {
        VunglePrivacySettings.setGDPRStatus(enabled, "1.0.0")
    }
}
