/*
 * Wraps one deferred listener or MRAID call in a Runnable. The kind picks the branch of run(), and
 * the untyped target, argument and extra fields are cast to that branch's types only when run()
 * executes. Kinds 1 to 7, 9 and the fallback branch pass the boolean flag on to a static helper.
 * Kinds 0 and 8 apply MRAID orientation properties and answer a result callback, and kind 10
 * writes a crash event to persistence. If kind and objects do not match, the failed cast surfaces
 * inside run(), on whatever thread runs the task.
 */
package adapter.listener

import android.util.Log

import com.applovin.impl.l1_2
import com.applovin.impl.l2_2
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdExpirationListener
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.criteo.publisher.l_2
import com.criteo.publisher.logging.LogMessage
import com.inmobi.media.k8
import com.inmobi.media.m8_2
import com.inmobi.media.v8_2
import com.vungle.ads.internal.presenter.r_2
import com.vungle.ads.x1_2

import crashreport.CrashReportWriter

import events.HomeEventsContinuation

import model.CrashEvent

import mraid.MraidError
import mraid.MraidOrientation
import mraid.MraidResultCallback
import mraid.MraidSuccess

import persistence.ReportPersistence

/**
 * The primary constructor is private, so every task is built through one of the overloads below;
 * the fields stay untyped until run() casts them.
 */
class ListenerDispatchTask private constructor(
    val kind: Int,
    val flag: Boolean,
    val target: Any?,
    val argument: Any?,
    val extra: Any?
) : Runnable {

    /**
     * The three generic overloads differ only in the position of flag and kind, and each stores
     * its arguments in the same fields.
     */
    constructor(target: Any?, argument: Any?, extra: Any?, flag: Boolean, kind: Int) :
            this(
                kind,
                flag,
                target,
                argument,
                extra,
            )

    constructor(target: Any?, flag: Boolean, argument: Any?, extra: Any?, kind: Int) :
            this(
                kind,
                flag,
                target,
                argument,
                extra,
            )

    constructor(flag: Boolean, target: Any?, argument: Any?, extra: Any?, kind: Int) :
            this(
                kind,
                flag,
                target,
                argument,
                extra,
            )

    /**
     * Typed overload that fixes kind to 9, the branch that forwards these same three values and
     * the string to r_2.f.
     */
    constructor(target: r_2?, argument: x1_2?, flag: Boolean, extra: String?) :
            this(
                9,
                flag,
                target,
                argument,
                extra,
            )

    /**
     * Kinds 0 to 10 have their own branches, and any other value, including negatives, falls to
     * the last branch, which calls k8.a.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                // These are non-null casts, so a null or wrongly typed target or extra throws
                // here, before the try block can report anything to the callback.
                val controller = target as InterstitialMraidController
                val orientation = argument as MraidOrientation?
                val callback = extra as MraidResultCallback
                try {
                    // If no orientation listener is set, the safe call does nothing and the
                    // callback still receives MraidSuccess.
                    controller.adWebView.orientationRequestedListener?.invoke(flag, orientation)
                    callback.invoke(MraidSuccess.INSTANCE)
                } catch (t: Throwable) {
                    // A throw from the listener or from the success callback is logged, and the
                    // callback then gets an MraidError for setOrientationProperties.
                    val message = LogMessage(Log.ERROR, "Interstitial is failed to setOrientationProperties", t)
                    controller.logger.c(message)
                    callback.invoke(MraidError("Failed to set orientation properties", "setOrientationProperties"))
                }
            }
            // Kinds 1 to 6 cast extra to the error, ad or reward type that each l2_2 helper
            // expects and pass flag as its first argument.
            1 -> (extra as MaxError?).let { l2_2.i(flag, target as MaxAdListener?, argument as String?, it) }
            2 -> (extra as MaxAd?).let { l2_2.J(flag, target as MaxNativeAdListener?, argument as MaxNativeAdView?, it) }
            3 -> (extra as MaxReward?).let { l2_2.y(flag, target as MaxAdListener?, argument as MaxAd?, it) }
            4 -> (extra as MaxError?).let { l2_2.m(flag, target as MaxNativeAdListener?, argument as String?, it) }
            5 -> (extra as MaxAd?).let { l2_2.v(flag, target as MaxAdExpirationListener?, argument as MaxAd?, it) }
            6 -> (extra as MaxError?).let { l2_2.l(flag, target as MaxAdListener?, argument as MaxAd?, it) }
            7 -> EventServiceImpl.a(target as EventServiceImpl?, argument as l1_2?, extra as Map<String, Any?>?, flag)
            8 -> {
                val mraidHandler = target as l_2
                val orientation = argument as MraidOrientation?
                val callback = extra as MraidResultCallback
                try {
                    // The requested orientation is stored first; it is applied to the expanded
                    // activity only when expanded content exists and that activity is not null.
                    mraidHandler.w = HomeEventsContinuation(flag, orientation)
                    if (mraidHandler.s().expandedContent != null) {
                        val expandedActivity = mraidHandler.s().expandedActivity
                        if (expandedActivity != null) {
                            com.facebook.appevents.n.n(expandedActivity, flag, orientation)
                        }
                    }
                    callback.invoke(MraidSuccess.INSTANCE)
                } catch (t: Throwable) {
                    // The parent container may be null, and the log text then shows "null" inside
                    // the parentheses.
                    val parentContainer = mraidHandler.p.getParentContainer()
                    val message = LogMessage(
                        Log.ERROR,
                        "BannerView(${parentContainer?.bannerAdUnit}) is failed to setOrientationProperties",
                        t
                    )
                    mraidHandler.m.c(message)
                    callback.invoke(MraidError("Failed to set orientation properties", "setOrientationProperties"))
                }
            }
            9 -> (extra as String?).let { r_2.f(target as r_2?, argument as x1_2?, flag, it) }
            10 -> {
                val writer = target as CrashReportWriter
                // The debug line is written only when the FirebaseCrashlytics tag allows DEBUG;
                // the event is persisted either way, with extra as a string and flag passed
                // through.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null)
                }
                (writer.persistence as ReportPersistence).persistEvent(argument as CrashEvent?, extra as String?, flag)
            }
            else -> (extra as v8_2?).let { k8.a(target as m8_2?, flag, argument as k8?, it) }
        }
    }
}
