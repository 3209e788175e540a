package app.ads.interstitial

import android.app.Activity
import app.ads.config.AdUnitsConfig
import app.ads.units.InterstitialAdUnit
import app.consent.ConsentManager
import app.interstitial.RequestState
import app.shared.ConsentDependencies
import com.facebook.appevents.n
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.lang.ref.WeakReference
import logcat.logcat
import com.google.android.gms.ads.interstitial.InterstitialAd as LoadedInterstitial

/**
 * One interstitial for the activity last set. Units are tried in order; after the last one fails
 * the round starts again, at most maxRetries more times. The ad manager sets the flags under this
 * object's lock.
 */
class InterstitialAd(
    val config: AdUnitsConfig<InterstitialAdUnit>,
    private val consentManager: ConsentManager,
    private val condition: () -> Boolean,
    private val dependencies: ConsentDependencies,
) {
    private var activityRef: WeakReference<Activity>? = null

    var activity: Activity?
        get() = activityRef?.get()
        set(value) {
            activityRef = value?.let { WeakReference(it) }
        }

    var preloadRequested = false

    var showRequested = false

    var loadedAd: LoadedInterstitial? = null
        private set

    var isLoading = false
        private set

    private var unitIndex = 0

    /** One request per ad unit, in the units' order; a unit with an Amazon slot also waits for its bid. */
    class Request(val unit: InterstitialAdUnit) {
        val bidder: String? = unit.amazonSlotId
        var state = RequestState.NOT_LOADED
    }

    val requests = config.units.map { Request(it) }

    /** Whom the loader reports to (the ad manager). */
    class CallbackHolder(var owner: Any? = null)

    val callbackHolder = CallbackHolder()

    val adConfig: AdUnitsConfig<InterstitialAdUnit>? get() = config

    val isEnabled: Boolean get() = !n.h().premiumManager.isPremium()

    val canShowAds: () -> Boolean get() = condition

    var isWaitingForBids = false

    fun requestAds(show: Boolean) = loadAd(show)

    fun findLoadedRequest(): Request? = requests.firstOrNull { it.state == RequestState.LOADED }

    /** Shows the request's ad in the activity last set. */
    fun showRequest(request: Request) {
        activity?.let { show(it) }
    }

    private var failedRounds = 0

    /** Interstitials load only for an unpaid user, and while the manager's condition holds. */
    fun preloadCondition(): Boolean = isEnabled && condition()

    /** Loads an interstitial ahead of the moment it is shown. */
    fun preload() = loadAd(false)

    /** Loads unless an ad is loaded or loading; show asks for it to be shown once loaded. */
    @Synchronized
    fun loadAd(show: Boolean) {
        showRequested = showRequested || show
        val activity = activity
        if (loadedAd != null || isLoading || activity == null || !preloadCondition()) {
            return
        }
        isLoading = true
        val unit = config.units[unitIndex]
        requests[unitIndex].state = RequestState.LOADING
        LoadedInterstitial.load(activity, unit.adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: LoadedInterstitial) = loaded(ad)

            override fun onAdFailedToLoad(error: LoadAdError) = failed(unit, error)
        })
    }

    @Synchronized
    private fun loaded(ad: LoadedInterstitial) {
        isLoading = false
        loadedAd = ad
        requests[unitIndex].state = RequestState.LOADED
        unitIndex = 0
        failedRounds = 0
        val activity = activity
        if (showRequested && activity != null) {
            show(activity)
        }
    }

    @Synchronized
    private fun failed(unit: InterstitialAdUnit, error: LoadAdError) {
        logcat { "Interstitial ${unit.name} failed to load: ${error.message}" }
        isLoading = false
        requests[unitIndex].state = RequestState.FAILED
        unitIndex++
        if (unitIndex >= config.units.size) {
            unitIndex = 0
            failedRounds++
            if (failedRounds > config.maxRetries) {
                failedRounds = 0
                preloadRequested = false
                return
            }
        }
        loadAd(false)
    }

    /** Shows the loaded ad once; the next one is loaded on the next request. */
    @Synchronized
    fun show(activity: Activity): Boolean {
        val ad = loadedAd ?: return false
        loadedAd = null
        requests.forEach { it.state = RequestState.NOT_LOADED }
        showRequested = false
        ad.show(activity)
        return true
    }
}
