package ads.interstitial

import app.work.HomeTimeoutContinuation
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.perf.metrics.Trace
import logcat.logcat

/**
 * Ends one interstitial load: a loaded ad goes to the loader and stops the success trace; a
 * failure fails the waiting side. Either way the waiting side resumes.
 */
class InterstitialLoadCallback(
    private val continuation: HomeTimeoutContinuation<Unit>,
    private val loader: InterstitialAdLoader,
    private val trace: Trace?,
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        runCatching { trace?.stop() }
        loader.loadedAd = ad
        continuation.complete(Unit)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        loader.logcat { "Interstitial ${loader.config.name} failed to load: ${error.message}" }
        continuation.fail()
    }
}
