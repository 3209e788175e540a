/*
 * Routes ad callbacks by a mode fixed at construction. In mode 0 it reacts to banner load results
 * for a BannerAdController: it stops the optional trace, then either shows the loaded view or
 * reports why it could not. In mode 1 it forwards click, close, open, impression and failure
 * events, plus zza, zzb and zzc, to a MediationNativeListener with the adapter as source. The
 * owner and extra fields hold different types per mode and every callback casts them to match, so
 * the mode must always agree with the constructor that set it.
 */
package ads.banner

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.zzf
import com.google.android.gms.ads.formats.zzg
import com.google.android.gms.ads.formats.zzi
import com.google.android.gms.ads.mediation.MediationNativeListener
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.internal.ads.zzbgr
import com.google.firebase.perf.metrics.Trace
import controller.BannerAdController
import logcat.logcat
import tasks.runnable.MultiActionRunnable

/**
 * Mode 0 listens for banner loads of a [BannerAdController] (with an optional trace),
 * mode 1 forwards ad callbacks of a mediation adapter to its [MediationNativeListener].
 */
class BannerAdListener : AdListener, zzi, zzg, zzf {
    /**
     * Set only by the constructors, which assign 0 or 1; every callback branches on it.
     */
    @JvmField
    val mode: Int

    // Mode 0: the controller, mode 1: the adapter.
    @JvmField
    val owner: Any?

    // Mode 0: the trace, mode 1: the mediation listener.
    @JvmField
    val extra: Any?

    constructor(adapter: AbstractAdViewAdapter, listener: MediationNativeListener) : super() {
        // Mode 1 pairing: the callbacks cast owner to AbstractAdViewAdapter and extra to
        // MediationNativeListener.
        mode = 1
        owner = adapter
        extra = listener
    }

    /**
     * Mode 0 pairing: trace may be null, which onAdLoaded allows for through a safe call.
     */
    constructor(adLoader: BannerAdController, trace: Trace?) : super() {
        mode = 0
        owner = adLoader
        extra = trace
    }

    private fun noop() {}

    /**
     * Mode 1 passes the click to the mediation listener with the adapter as source; any other mode
     * falls back to the AdListener base method, as do the close, impression and open callbacks
     * below.
     */
    override fun onAdClicked() {
        when (this.mode) {
            1 -> (extra as MediationNativeListener).onAdClicked(this.owner as AbstractAdViewAdapter)
            else -> super.onAdClicked()
        }
    }

    override fun onAdClosed() {
        when (this.mode) {
            1 -> (extra as MediationNativeListener).onAdClosed(this.owner as AbstractAdViewAdapter)
            else -> super.onAdClosed()
        }
    }

    /**
     * The branch here is keyed on mode 0, so every other mode forwards the error object; mode 0
     * drops the error detail and only tells the controller.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when (this.mode) {
            0 -> (this.owner as BannerAdController).onLoadFailed()
            else -> (extra as MediationNativeListener).onAdFailedToLoad(
                this.owner as AbstractAdViewAdapter,
                loadAdError
            )
        }
    }

    override fun onAdImpression() {
        when (this.mode) {
            1 -> (extra as MediationNativeListener).onAdImpression(this.owner as AbstractAdViewAdapter)
            else -> super.onAdImpression()
        }
    }

    /**
     * Only mode 0 acts here; in mode 1 a loaded native ad reaches the mediation listener through
     * zza instead.
     */
    override fun onAdLoaded() {
        when (this.mode) {
            0 -> {
                (this.extra as Trace?)?.runCatching { stop() }

                val controller = this.owner as BannerAdController
                controller.logcat { "Banner load success (${controller.placement})" }
                val loader = controller.bannerLoader!!
                val host = controller.hostReference.get()
                // Showing needs a non-null host, at least one entry in containers, a non-null
                // container and an active controller; missing any of them reports onCannotShow
                // rather than a load failure.
                if (host != null && controller.containers.isNotEmpty() && controller.container != null && controller.isActive) {
                    val adView = loader.adView
                    val name = loader.config.name
                    if (adView != null) {
                        controller.logcat { "showing $name banner (${controller.placement})" }
                        val parent = adView.parent
                        val group = parent as? ViewGroup
                        // A View can have only one parent, so it is detached before the posted
                        // runnable gets it; a view whose parent is not a ViewGroup is left as is.
                        group?.removeView(adView)
                        // Posted to the main looper, so the view work runs on a later main-thread
                        // pass rather than inside this callback.
                        Handler(Looper.getMainLooper())
                            .post(MultiActionRunnable(8, controller, adView))
                    } else {
                        // A success callback that leaves no view on the loader is handled as a
                        // load failure.
                        controller.onLoadFailed()
                    }
                } else {
                    controller.onCannotShow()
                }

                // Checked after the branches above, so the retry counter resets whenever the
                // loader still holds a view, even when the ad could not be shown.
                if (controller.bannerLoader?.adView != null) {
                    controller.retryCount = 0
                }
            }

            else -> {}
        }
    }

    override fun onAdOpened() {
        when (this.mode) {
            1 -> (extra as MediationNativeListener).onAdOpened(this.owner as AbstractAdViewAdapter)
            else -> super.onAdOpened()
        }
    }

    /**
     * Copies each field of the loaded ad into a new mapper and hands it to the mediation listener;
     * both override flags are set to true before delivery.
     */
    override fun zza(ad: UnifiedNativeAd) {
        val mapper: UnifiedNativeAdMapper = com.google.ads.mediation.a_2()
        mapper.setHeadline(ad.zzh())
        mapper.setImages(ad.zzk())
        mapper.setBody(ad.zzf())
        mapper.setIcon(ad.zzb())
        mapper.setCallToAction(ad.zzg())
        mapper.setAdvertiser(ad.zze())
        mapper.setStarRating(ad.zzc())
        mapper.setStore(ad.zzj())
        mapper.setPrice(ad.zzi())
        mapper.zzd(ad.zzd())
        mapper.setOverrideImpressionRecording(true)
        mapper.setOverrideClickHandling(true)
        mapper.zze(ad.zza())
        (extra as MediationNativeListener).onAdLoaded(this.owner as AbstractAdViewAdapter, mapper)
    }

    /**
     * Relays the template ad and the string unchanged to the listener's zze, with the adapter as
     * source.
     */
    override fun zzb(templateAd: zzbgr, value: String) {
        (extra as MediationNativeListener).zze(this.owner as AbstractAdViewAdapter, templateAd, value)
    }

    override fun zzc(templateAd: zzbgr) {
        (extra as MediationNativeListener).zzd(this.owner as AbstractAdViewAdapter, templateAd)
    }

}
