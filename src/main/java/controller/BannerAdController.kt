package controller

import ads.banner.BannerAdLoader
import android.app.Activity
import android.view.ViewGroup
import app.ads.config.AdUnitsConfig
import app.consent.BaseConsentManager
import app.consent.IABTCFUtils
import billing.PremiumManager
import config.BannerConfig
import java.lang.ref.WeakReference
import logcat.logcat

/**
 * Loads the banner of one placement ("normal" or "MREC") into the container last given, for
 * unpaid users. Units are tried in order; after the last one fails the round starts again, at most
 * maxRetries more times. Non-personalized ads are asked for unless the stored consent allows
 * personalized ones.
 */
class BannerAdController(
    val placement: String,
    val config: AdUnitsConfig<BannerConfig>,
    private val consentManager: BaseConsentManager,
) {
    var bannerLoader: BannerAdLoader? = null

    var hostReference = WeakReference<Activity>(null)

    val containers = ArrayList<ViewGroup>()

    var container: ViewGroup? = null

    var isActive = false

    var retryCount = 0

    private var unitIndex = 0

    fun load(activity: Activity, container: ViewGroup) {
        if (PremiumManager.instance.isPremium()) {
            return
        }
        hostReference = WeakReference(activity)
        containers.removeAll { it !== container && !it.isAttachedToWindow }
        if (container !in containers) {
            containers.add(container)
        }
        this.container = container
        isActive = true
        unitIndex = 0
        retryCount = 0
        loadCurrentUnit(activity)
    }

    /** Loads again into the container last used, while its activity is alive. */
    fun load() {
        val activity = hostReference.get() ?: return
        load(activity, container ?: return)
    }

    private fun loadCurrentUnit(activity: Activity) {
        val loader = BannerAdLoader(placement == "MREC", config.units[unitIndex])
        bannerLoader = loader
        loader.loadAd(activity, IABTCFUtils.canShowPersonalizedAds(activity), this)
    }

    fun onLoadFailed() {
        logcat { "Banner load failed ($placement)" }
        val activity = hostReference.get() ?: return
        unitIndex++
        if (unitIndex >= config.units.size) {
            unitIndex = 0
            retryCount++
            if (retryCount > config.maxRetries) {
                isActive = false
                return
            }
        }
        loadCurrentUnit(activity)
    }

    fun onCannotShow() {
        logcat { "Banner loaded but cannot be shown ($placement)" }
    }
}
