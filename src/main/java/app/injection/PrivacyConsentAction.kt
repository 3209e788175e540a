/*
 * Forwards the consent held in a ConsentResult to one of three ad SDKs, chosen by kind each time
 * the action is invoked. AppLovin and Unity Ads each get a grant for their own vendor ID from the
 * vendor consents. Tappx gets a yes or no derived from the consent status, plus the TC string when
 * consent is granted. Nothing is cached, so each invoke reads the holder afresh.
 */
package app.injection

import app.result.ConsentResult as IncludedLayouts
import app.status.ConsentStatus
import app.vendors.VendorConsents
import com.garlano.digital_health_android.JalneZoApplication
import com.applovin.sdk.AppLovinPrivacySettings
import com.tappx.sdk.android.Tappx
import com.unity3d.ads.metadata.MetaData

/**
 * Passes the stored consent to an ad SDK:
 *
 *  * kind 0 — AppLovin, from vendor "1301".
 *  * kind 1 — Tappx, from the consent status and the TC string.
 *  * any other kind — Unity Ads, from vendor "3234".
 */
class PrivacyConsentAction(
    private val application: JalneZoApplication,
    private val holder: IncludedLayouts,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val consent = holder.vendorConsents as VendorConsents
                AppLovinPrivacySettings.setHasUserConsent(consent.isGranted("1301"), application)
            }
            1 -> {
                // Only the first status grants consent.
                val granted = when ((holder.consentStatus as ConsentStatus).ordinal) {
                    0 -> true
                    // Any ordinal above 3 throws instead of falling back to denial.
                    1, 2, 3 -> false
                    else -> throw NoWhenBranchMatchedException()
                }
                // The TC string is cast even when consent is denied, so a tcString that is not a
                // String throws before either Tappx call.
                val adhocTcString = holder.tcString as String
                val tappxPrivacy = Tappx.getPrivacyManager(application)

                if (granted) {
                    tappxPrivacy.grantPersonalInfoConsent()
                    tappxPrivacy.setGDPRConsent(adhocTcString)
                } else {
                    tappxPrivacy.denyPersonalInfoConsent()
                }
            }
            else -> {
                val consent = holder.vendorConsents as VendorConsents
                val granted = consent.isGranted("3234")
                MetaData(application).apply {
                    set("gdpr.consent", granted)
                    // The consent value reaches Unity Ads only once commit runs.
                    commit()
                }
            }
        }
    }
}
