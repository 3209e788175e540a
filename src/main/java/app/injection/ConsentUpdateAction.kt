package app.injection

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.vungle.ads.VunglePrivacySettings
import java.net.URL

/**
 * Ad SDK setup actions; [index] selects which one runs.
 */
class ConsentUpdateAction(
    private val index: Int,
) : () -> Unit {
    /** The form the consent listeners build it in: a lambda's arity (0), then the index. */
    constructor(arity: Int, index: Int) : this(index)

    override fun invoke() {
        when (index) {
            // These indices do nothing.
            0, 1, 2, 4, 6, 7, 8, 10 -> Unit
            3 -> InneractiveAdManager.setMuteVideo(true)
            5 -> {
                val url = URL("https://play.google.com/store/apps/details?id=YOUR_APP_ID")
                val info = POBApplicationInfo().apply { setStoreURL(url) }
                OpenWrapSDK.setApplicationInfo(info)
            }
            // Index 9 always reports GDPR consent as granted, whatever the stored choice.
            9 -> InneractiveAdManager.setGdprConsent(true)
            else -> VunglePrivacySettings.setGDPRStatus(true, "1.0.0")
        }
    }

    /**
     * Only slots 0–7 are exposed, so of these only slots 3 and 5 have an effect.
     */
    companion object {
        val actionSlot0: () -> Unit = ConsentUpdateAction(0)
        val actionSlot1: () -> Unit = ConsentUpdateAction(1)
        val actionSlot2: () -> Unit = ConsentUpdateAction(2)
        val actionSlot3: () -> Unit = ConsentUpdateAction(3)
        val actionSlot4: () -> Unit = ConsentUpdateAction(4)
        val actionSlot5: () -> Unit = ConsentUpdateAction(5)
        val actionSlot6: () -> Unit = ConsentUpdateAction(6)
        val actionSlot7: () -> Unit = ConsentUpdateAction(7)

        // The shared actions the consent listeners and the last setup job run: slots that do nothing.
        @JvmField val DEFAULT_RESULT: () -> Unit = actionSlot0
        @JvmField val SECONDARY_SKIPPED: () -> Unit = actionSlot1
        @JvmField val SECONDARY_RESULT: () -> Unit = actionSlot2
        @JvmField val STARTUP_ACTION: () -> Unit = actionSlot4
    }
}
