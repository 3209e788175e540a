package app.injection

import com.garlano.digital_health_android.JalneZoApplication
import com.inmobi.sdk.InMobiSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import org.json.JSONObject

/**
 * Consent action selected by [kind]:
 *  * 0 — InMobi: builds a `JSONObject` with whether GDPR applies and the TC string and calls
 *    `InMobiSdk.updateGDPRConsent`.
 *  * 1 — MBridge: `MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(application, status)`.
 *
 * The `holder` slot stores whichever payload the action needs:
 *   kind 0 — `String` (the TC string)
 *   kind 1 — [JalneZoApplication]
 */
class ConsentUpdateAction2 : () -> Unit {
    private val kind: Int
    private val flag: Boolean
    /**
     * The constructor fixes the holder's type. invoke casts it by kind: a String for 0, the
     * application for 1.
     */
    private val holder: Any

    /** InMobi GDPR consent update. */
    constructor(flag: Boolean, tcString: String) {
        kind = 0
        this.flag = flag
        this.holder = tcString
    }

    /** MBridge SDK consent status. */
    constructor(application: JalneZoApplication, flag: Boolean) {
        kind = 1
        this.holder = application
        this.flag = flag
    }

    override fun invoke() {
        // Only the two constructors set kind, so it is always 0 or 1.
        when (kind) {
            0 -> {
                val tcString = holder as String
                val gdprData = JSONObject().apply {
                    // With flag false, only "gdpr applies" = "0" is sent and the TC string is
                    // ignored. For example, flag=false sends one key.
                    put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, if (flag) "1" else "0")
                    if (flag) {
                        put(InMobiSdk.IM_GDPR_CONSENT_IAB, tcString)
                        put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                    }
                }
                InMobiSdk.updateGDPRConsent(gdprData)
            }
            else -> {
                // MBridge takes consent as an int: true becomes 1, false becomes 0.
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(
                    holder as JalneZoApplication, if (flag) 1 else 0
                )
            }
        }
    }
}
