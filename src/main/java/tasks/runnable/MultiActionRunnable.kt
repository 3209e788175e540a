/*
 * Runs one of thirty actions chosen by kind, casting target and argument to the types that branch
 * expects only when run() executes. Kinds 0 to 28 have their own branches, and any other value
 * falls to the CriteoNativeLoader branch. Some branches keep order rules of their own: kind 1
 * always hands control back to a SerialExecutor, kind 13 allows only one provide, kind 14 queues
 * providers until values exist, and kind 28 closes an MRAID banner according to its current state.
 */
package tasks.runnable

import async.SettableResult

import controller.BannerAdController as BannerAdLoader

import components.LazyDeferredProvider
import components.LazySetProvider

import concurrent.CallableFuture
import concurrent.ThreadSettings

import serial.SerialExecutor

import futures.CompleterHolder

import provider.HeartbeatLogger

import lookup.ViewTypeTable

import messaging.MessageHandler

import metrics.ProcessState
import metrics.SaveStateJob
import metrics.SaveStateJobBuilder

import mraid.MraidError
import mraid.MraidResultCallback
import mraid.MraidSuccess

import reporting.EventReporter

import sampling.CollectionRequest
import sampling.MetricCollector

import scheduling.WorkStopTask

import typeface.TypefaceCallback

import work.CompletionListener
import work.ExecutionProcessor
import work.WorkToken

import workmodel.WorkReference

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.StrictMode
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView

import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.amazon.aps.ads.util.adview.ApsAdViewWebBridge
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.criteo.publisher.Bid
import com.criteo.publisher.BidResponseListener
import com.criteo.publisher.advancednative.CriteoNativeAd
import com.criteo.publisher.advancednative.CriteoNativeLoader
import com.criteo.publisher.l_2
import com.criteo.publisher.q_2
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.unity3d.services.store.core.api.Store

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable

import net.pubnative.lite.sdk.analytics.ReportingController
import net.pubnative.lite.sdk.analytics.ReportingEvent
import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker
import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider

/**
 * Both fields are untyped; a kind paired with objects of the wrong type fails with a cast error
 * when run() executes.
 */
class MultiActionRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as AppRepository).let {
                val context = argument as Context?
                if (it.sharedPreferences == null && context != null) {
                    it.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
                }
            }
            1 -> (target as Runnable).let {
                val executor = argument as SerialExecutor
                // The finally block starts the executor's next task even when this runnable
                // throws, so the serial queue does not stall, and the exception still propagates.
                try {
                    it.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            2 -> {
                val timer: Timer = AppStartTrace.v
                (target as AppStartTrace).let {
                    // The built job must be a SaveStateJob, and it is handed to it.b.c together
                    // with ProcessState.FOREGROUND_BACKGROUND.
                    val saveStateJob = (argument as SaveStateJobBuilder).build() as SaveStateJob
                    it.b.c(saveStateJob, ProcessState.FOREGROUND_BACKGROUND)
                }
            }
            3 -> (target as Int?).let { Store.a(it, argument as String?) }
            4 -> (target as TypefaceCallback).let { it.onTypefaceLoaded(argument as Typeface?) }
            5 -> (target as InterstitialAd).let { it.show(argument as Activity) }
            6 -> (target as MetricCollector).let { collector ->
                (argument as CollectionRequest).let { collector.collect(it.key, it.value) }
            }
            7 -> (target as EventReporter?).let { EventReporter.report(it, argument as HashMap<String, Any?>?) }
            8 -> (target as BannerAdLoader).let {
                val container = it.container
                // Nothing happens when the container is null, so the ad view is then never
                // attached.
                if (container != null) {
                    container.removeAllViews()
                    // A value of -1 is MATCH_PARENT, so the ad fills the container in both
                    // dimensions, and the earlier removeAllViews leaves it as the only child.
                    val params = ViewGroup.LayoutParams(-1, -1)
                    container.addView(argument as AdView?, params)
                    // A value of 0 is View.VISIBLE, so the container is shown only after the ad
                    // view has been added.
                    container.visibility = 0
                }
            }
            9 -> (target as MessageHandler?).let { MessageHandler.handle(it, argument as String?) }
            10 -> (target as ReportingController?).let { ReportingController.b(it, argument as ReportingEvent?) }
            11 -> (target as ReportingController?).let { ReportingController.a(it, argument as ReportingTracker?) }
            12 -> (target as ExecutionProcessor).let {
                val workReference = argument as WorkReference?
                synchronized(it.lock) {
                    for (listener in it.listeners as ArrayList<CompletionListener>) {
                        listener.onExecuted(workReference, false)
                    }
                }
            }
            // A second call finds the delegate already replaced and throws; the handler is swapped
            // out under the provider's monitor, and onAvailable then runs after the lock is
            // released.
            13 -> (target as LazyDeferredProvider).let {
                val logger = argument as HeartbeatLogger?
                if (it.delegate !== LazyDeferredProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler = synchronized(it) {
                    val current = it.handler
                    it.handler = null
                    it.delegate = logger
                    current
                }
                handler.onAvailable(logger)
            }
            14 -> (target as LazySetProvider).let {
                val logger = argument as HeartbeatLogger?
                synchronized(it) {
                    // A null values set means the provider's values are not ready yet, so the
                    // logger is queued; otherwise it is resolved at once through get(), and a null
                    // argument then fails at the non-null assertion.
                    if (it.values == null) {
                        it.pendingProviders.add(logger)
                    } else {
                        it.values.add(logger!!.get())
                    }
                }
            }
            15 -> (target as WorkStopTask).let { it.workLauncher.stopWork(argument as WorkToken?, 3) }
            16 -> (target as ThreadSettings).let {
                val command = argument as Runnable
                // The priority and the StrictMode policy are applied to the current thread before
                // the command runs and are not restored afterwards.
                android.os.Process.setThreadPriority(it.priority)
                val threadPolicy = it.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                command.run()
            }
            17 -> (target as Callable<*>).let {
                // The future gets the call's result, or any Exception it throws; an Error is not
                // caught and leaves the future unset.
                val future: SettableResult = (argument as CompleterHolder).future as CallableFuture
                try {
                    future.set(it.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }

            // Kinds 18 to 26 each pass target and argument to a static helper of the target's
            // class, and because the casts are nullable, nulls are passed through unchanged.
            18 -> (target as MRAIDNativeFeatureProvider?).let {
                MRAIDNativeFeatureProvider.b(it, argument as String?)
            }
            19 ->  (target as ApsAdViewImpl?).let{
                ApsAdViewImpl.f(it, argument as String?)
            }
            20 ->  (target as ApsAdViewWebBridge?).let {
                ApsAdViewWebBridge.a(it, argument as String?)
            }
            21 ->  (target as AppLovinFullscreenActivity?).let { AppLovinFullscreenActivity.b(it, argument as Long?) }
            22 ->  (target as com.applovin.impl.adview.a_2?).let { com.applovin.impl.adview.a_2.a(it, argument as MotionEvent?) }
            23 ->  (target as com.applovin.impl.adview.a_2?).let { com.applovin.impl.adview.a_2.t(it, argument as WebView?) }
            24 ->  (target as com.applovin.impl.adview.a_2?).let { com.applovin.impl.adview.a_2.n(it, argument as AppLovinAd?) }
            25 ->  (target as com.applovin.impl.sdk.nativeAd.b_2?).let { com.applovin.impl.sdk.nativeAd.b_2.e(it, argument as AppLovinNativeAdImpl?) }
            26 ->  (target as AppLovinAdapterAdViewListener?).let { AppLovinAdapterAdViewListener.a(it, argument as AppLovinAd?) }
            // Unlike the branches above, this cast is non-null, so a null listener throws instead
            // of being passed on.
            27 ->  (target as BidResponseListener).let { it.onResponse(argument as Bid?) }
            28 -> {
                (target as l_2).let {
                    val callback = argument as MraidResultCallback

                    // Index of the current MRAID state: 0 loading, 1 default, 2 and 3 closable, 4 hidden
                    val state = ViewTypeTable.indexOf(it.j_3)
                    // An index outside 0 to 4 matches no branch, so the callback is never invoked.
                    if (state != 0) {
                        val success = MraidSuccess.INSTANCE
                        when (state) {
                            1 -> {
                                callback.invoke(success)
                                // In the default state success is reported first, and the web view
                                // is then cleared by loading about:blank.
                                it.p.loadUrl("about:blank")
                            }
                            2, 3 -> {
                                try {
                                    // A detached view gets an error and the method returns at
                                    // once, leaving the banner's state unchanged.
                                    if (!it.p.isAttachedToWindow) {
                                        callback.invoke(MraidError("View is detached from window", "close"))
                                        return
                                    }
                                    // This compares the raw j_3 value to 3, not the table index:
                                    // in that case the expanded activity is finished and the view
                                    // is removed from its parent; otherwise it.x() runs, and
                                    // it.w() follows in both cases.
                                    if (it.j_3 == 3) {
                                        it.s().expandedActivity?.finish()
                                        (it.p.parent as ViewGroup).removeView(it.p)
                                    } else {
                                        it.x()
                                    }
                                    it.w()
                                    callback.invoke(success)
                                } catch (t: Throwable) {
                                    // Any throw during closing is logged along with the parent
                                    // container, and the callback then receives an error for
                                    // close.
                                    it.m.c(q_2.c(it.p.getParentContainer(), t))
                                    callback.invoke(MraidError("Banner failed to close", "close"))
                                }
                                return
                            }
                            4 -> {
                                callback.invoke(MraidError("Can't close in hidden state", "close"))
                                return
                            }
                        }
                    } else {
                        callback.invoke(MraidError("Can't close in loading state", "close"))
                    }
                }
            }
            else -> (target as CriteoNativeLoader?).let { CriteoNativeLoader.a(it , argument as CriteoNativeAd?) }
        }
    }
}
