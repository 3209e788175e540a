/*
 * Builds one AdMob banner for a config and starts its load. It creates a performance trace for
 * MREC loads only, sizes the view and attaches a mode-0 BannerAdListener tied to the controller.
 * It then fills the request extras from consent and the Amazon slot, and posts the load to the
 * main thread through AdRunnable. The view is kept in adView, where the listener reads it on
 * success, so each loadAd call replaces the previous one.
 */
package ads.banner

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.perf.FirebasePerformance
import com.reklamup.ads.admob.AdmobCustomEventBanner
import config.BannerConfig
import controller.BannerAdController
import net.premiumads.sdk.admob.PremiumBannerAd

class BannerAdLoader(
    val mrec: Boolean,
    val config: BannerConfig
) {
    /**
     * Null until the first loadAd; it is overwritten before the request is posted.
     */
    var adView : AdView? = null
    fun loadAd(activity: Activity, isUserConsent: Boolean?, adLoader: BannerAdController) {
        // Only MREC banners are traced; a failing trace creation leaves the trace null.
        val trace = if (mrec) {
            val traceName = "MREC_BANNER_SUCCESS_" + config.name
            val t = runCatching { FirebasePerformance.getInstance().newTrace(traceName) }
            t.getOrNull()
        } else {
            null
        }
        val adView = AdView(activity)
        adView.adListener = BannerAdListener(adLoader, trace)
        adView.adUnitId = config.adUnitId
        val adSize: AdSize
        // Any non-null mrecSize picks the fixed 300x250 size, whatever its value; the mrec flag
        // itself does not affect the size.
        if (config.mrecSize != null) {
            adSize = AdSize(300, 250)
        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            var pxAdWidth = displayMetrics.widthPixels
            val density = displayMetrics.density
            // Converts pixels to a density-independent width and truncates it; for example 1080 px
            // at density 2.75 gives 392.
            pxAdWidth = (pxAdWidth / density).toInt()
            adSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, pxAdWidth)
        }
        adView.adSize = adSize
        this.adView = adView
        val adRequest = AdRequest.Builder()
        // Only an explicit false adds the bundle; null and true send the request without it. The
        // same bundle goes to all three adapters.
        if (isUserConsent == false) {
            val bundle = Bundle()
            bundle.putString("npa", "1")
            adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            adRequest.addNetworkExtrasBundle(AdmobCustomEventBanner::class.java, bundle)
            adRequest.addNetworkExtrasBundle(PremiumBannerAd::class.java, bundle)
        }
        val amazonAppId = config.amazonSlotId
        if (amazonAppId != null && amazonAppId.isNotEmpty()) {
            adRequest.addNetworkExtrasBundle(
                APSAdMobCustomEvent::class.java,
                DTBAdUtil.createAdMobBannerRequestBundle(amazonAppId)
            )
        }
        // The trace is not started here; it goes to AdRunnable together with the request and the
        // controller.
        Handler(Looper.getMainLooper()).post(AdRunnable(trace,this,adRequest,adLoader,0))
    }
}
