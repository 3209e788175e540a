package app.injection

import app.result.ConsentResult as IncludedLayouts
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.inmobi.sdk.InMobiSdk
import org.json.JSONObject

/**
 * Passes the accepted TC string to an ad SDK:
 *
 *  * kind 0 — Fyber (Inneractive): sets GDPR consent and the TC string.
 *  * kind 1 — InMobi: sends the GDPR consent JSON with the TC string.
 *  * any other kind — only reads the TC string.
 */
class TcStringConsentAction(
    private val holder: IncludedLayouts,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val tcString = holder.tcString as String
                // also makes the string set run after the consent flag is set.
                InneractiveAdManager.setGdprConsent(true).also {
                    InneractiveAdManager.setGdprConsentString(tcString)
                }
            }
            1 -> {
                val tcString = holder.tcString as String
                val gdprData = JSONObject().apply {
                    // In this kind, GDPR is always reported as applying, with consent available.
                    put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "1")
                    put(InMobiSdk.IM_GDPR_CONSENT_IAB, tcString)
                    put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                }
                InMobiSdk.updateGDPRConsent(gdprData)
            }
            else -> {
                // This branch only casts, throwing ClassCastException if the TC string is not a
                // String. It has no other effect.
                @Suppress("UNUSED_EXPRESSION") holder.tcString as String
            }
        }
    }
}
