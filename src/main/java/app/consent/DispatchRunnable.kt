/*
 * Packs many unrelated small tasks into one Runnable type: run() switches on kind and casts target
 * to the type that branch expects, so each caller must pair a kind with a matching target or the
 * cast throws. Some branches chain: kind 17 stores the consent flag and posts kind 1 to notify
 * consent listeners, and kind 2 reposts itself every four seconds. Kinds 22 and above hand the
 * target straight to a library helper.
 */
package app.consent

import F9.n0_2
import P4.r_2
import android.app.Activity
import androidx.core.app.ActivityCompat
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.animation.AnimationUtils
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.S_2
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.garlano.digital_health_android.JalneZoApplication
import com.garlano.digital_health_android.ui.views.PermissionBannerView
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.criteo.publisher.logging.LogMessage
import com.google.android.material.sidesheet.SideSheetBehavior
import app.ads.AdManager
import ads.banner.BannerAdLoader
import app.interstitial.InterstitialLoader
import app.interstitial.RequestState
import app.listeners.ConsentListener
import controller.BannerAdController as AdLoadRetrier
import screen.time.tracker.digital.health.R
import z4.o_2

// Runs one of several small tasks, selected by [kind], on [target].
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as ConsentListener).resume()
            1 -> {
                val m = target as ConsentManager
                // Iterating a toList() snapshot lets a listener unregister during notifyUpdated
                // without disturbing the loop.
                m.consentListeners.toList().forEach { listener -> listener.notifyUpdated() }
            }
            2 -> {
                val m = target as PermissionBannerView
                // binding!! throws if the view's binding was cleared before this ran.
                val binding = m.binding!!
                val animationWobble = AnimationUtils.loadAnimation(m.context, R.anim.wooble_animation)
                binding.mContainer.startAnimation(animationWobble)
                // Reposting this same instance makes the wobble repeat every 4000 ms; the chain
                // ends only when the callback is removed from that handler.
                m.handler.postDelayed(this, 4000)
            }
            3 -> (target as z4.c).invoke(z4.f_2("Interstitial ad can't be expanded", "expand"))
            4 -> (target as z4.c).invoke(o_2("Interstitial ad can't be resized"))
            5 -> {
                val act = target as Activity
                // Skipping a finishing activity avoids relaunching one that is already going away.
                if (!act.isFinishing) {
                    // AppCompat's reflective relaunch below API 28 is ActivityCompat's.
                    ActivityCompat.recreate(act)
                }
            }
            6 -> {
                val m = target as K4.i_2
                // The compareAndSet lets only the first run do the user-agent lookup; any later
                // run finds e true and does nothing.
                if (m.e.compareAndSet(false, true)) {
                    val result = try {
                        WebSettings.getDefaultUserAgent(m.b)
                    } catch (t: Throwable) {
                        m.a.c(
                            LogMessage(
                                "Error during WebView UserAgent get. SDK is falling back to system UserAgent",
                                Log.ERROR,
                                "onErrorGettingWebViewUserAgent",
                                t,
                            ),
                        )
                        // If the WebView lookup throws, the http.agent system property is used
                        // instead, and an empty string if that is null or also throws.
                        try {
                            System.getProperty("http.agent")
                        } catch (t2: Throwable) {
                            r_2.s(t2)
                            null
                        } ?: ""
                    }
                    val future = m.d
                    val reference = future.a
                    val holder = P4.l_2(result)
                    // only the first value is kept
                    while (!reference.compareAndSet(null, holder) && reference.get() == null) {
                    }
                    future.b.countDown()
                }
            }
            7 -> {
                val m = target as K6.d_2
                m.c = false
                // Material keeps the drag helper and setStateInternal private: setState goes on
                // settling towards the target state, or sets it once the sheet is there.
                m.e.state = m.b
            }
            8 -> {
                val m = target as com.criteo.publisher.z_2
                // The flag makes the listener fire at most once; clearing d afterwards drops the
                // reference to it.
                if (m.h.compareAndSet(false, true)) {
                    val listener = m.d
                    val slot = m.e.a(m.f)
                    if (slot != null) listener.g(slot) else listener.h()
                    m.d = null
                }
            }
            9 -> (target as M6.e_2).t(true)
            10 -> {
                val m = target as M6.l_2
                val isShowing = m.h.isPopupShowing()
                // The popup's current visibility is passed to t and also kept in m.
                m.t(isShowing)
                m.m = isShowing
            }
            11 -> {
                val m = target as BannerAdLoader
                // Destroying and then nulling the view means a second run finds null and does
                // nothing.
                m.adView?.destroy()
                m.adView = null
            }
            12 -> Q8.d_2.a(target as Q8.d_2)
            13 -> {
                val m = target as AdLoadRetrier
                // Resetting the retry counter before load() gives this attempt a fresh retry
                // budget.
                m.retryCount = 0
                m.load()
            }
            14 -> ((target as InterstitialLoader).callbackHolder.owner as AdManager).onAdReady.invoke()
            15 -> T8.d_2.b(target as T8.d_2)
            // A null target is accepted here, and the cancel is then skipped.
            16 -> (target as n0_2?)?.cancel(null)
            17 -> {
                val app = target as JalneZoApplication
                val aConsent = app.listenerRegistry
                val manager = aConsent.flagPreference.value
                // The ?. chain skips the write when preferences is null, but kind 1 is still
                // posted so listeners are notified.
                manager.preferences?.edit()?.putBoolean(manager.key, true)?.apply()
                Handler(Looper.getMainLooper()).post(DispatchRunnable(aConsent, 1))
            }
            18 -> {
                val m = target as AdManager
                val k = m.interstitialAd
                if (k != null) {
                    // The request-list reads and the show or no-fill choice all happen under the
                    // loader's monitor.
                    synchronized(k) {
                        if (k.adConfig != null && k.isEnabled && k.canShowAds.invoke()) {
                            val requestsList = k.requests
                            // Any request still NOT_LOADED triggers requestAds(true) and ends this
                            // run without showing anything.
                            val needLoading = requestsList.any { it.state == RequestState.NOT_LOADED }
                            if (needLoading) {
                                k.requestAds(true)
                                return
                            }
                            val nextRequest = k.requests.firstOrNull()
                            val requestAdResult = k.findLoadedRequest()
                            if (requestAdResult != null) {
                                k.isWaitingForBids = false
                                k.showRequest(requestAdResult)
                            } else {
                                // Example: with no loaded request and one request that has a
                                // bidder and is LOADING, isWaitingForBids becomes true and nothing
                                // is shown yet; if no request with a bidder is loading, the flag
                                // is cleared and onNoFill fires.
                                val waitingForBids =
                                    k.requests.any { it.bidder != null && it.state == RequestState.LOADING }
                                if (waitingForBids) k.isWaitingForBids = true
                                else {
                                    k.isWaitingForBids = false
                                    (k.callbackHolder.owner as AdManager).onNoFill.invoke()
                                }
                            }
                        }
                    }
                }
            }
            19 -> (target as Fragment).startPostponedEnterTransition()
            // The listener loop over the manager's private list had an empty body.
            20 -> target as FragmentManager
            21 -> {
                val m = target as S_2
                // When b is zero, ON_PAUSE is dispatched and c is set; ON_STOP then needs a to be
                // zero and c set, which this first step may just have done.
                if (m.b == 0) {
                    m.c = true
                    m.f.e(Lifecycle.Event.ON_PAUSE)
                }
                if (m.a == 0 && m.c) {
                    m.f.e(Lifecycle.Event.ON_STOP)
                    m.d = true
                }
            }
            22 -> ApsInterstitialActivity.b(target as ApsInterstitialActivity)
            23 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            24 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            25 -> MaxAdViewImpl.i(target as MaxAdViewImpl)
            26 -> MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            27 -> MaxFullscreenAdImpl.b_2.e(target as MaxFullscreenAdImpl.b_2)
            28 -> com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
            else -> com.applovin.impl.sdk.f_2.a(target as com.applovin.impl.sdk.f_2)
        }
    }
}
