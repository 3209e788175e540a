package adapter.listener

import com.criteo.publisher.logging.Logger

/** Controls the MRAID interstitial shown in its orientation-aware web view. */
class InterstitialMraidController(val adWebView: OrientationAwareView) {
    val logger = Logger("CriteoInterstitialMraid")
}
