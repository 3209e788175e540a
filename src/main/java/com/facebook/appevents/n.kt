@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.facebook.appevents

import android.app.Activity
import android.content.pm.ActivityInfo
import billing.PremiumManager
import mraid.MraidOrientation

/**
 * Static helpers under a short name: h() gives the app's entry points (the premium manager; the
 * consent manager is reached through getComponent beside the ad manager), n(...) applies an MRAID
 * ad's orientation properties to the activity showing it; s(...) and e(...) are Kotlin's result
 * helpers that the app's hand-written coroutine steps call.
 */
object n {
    @JvmStatic
    fun h(): EntryPoints = EntryPoints

    /** A forced orientation wins; without one the orientation is free, or locked when it may not change. */
    @JvmStatic
    fun n(activity: Activity, allowOrientationChange: Boolean, forceOrientation: MraidOrientation?) {
        activity.requestedOrientation = when (forceOrientation) {
            MraidOrientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            MraidOrientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> if (allowOrientationChange) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
    }

    /** Rethrows the failure a coroutine step is resumed with (Kotlin's throwOnFailure). */
    @JvmStatic
    fun s(result: Any?) {
        if (result is Result.Failure) throw result.exception
    }

    /** A caught failure as a step's result (Kotlin's createFailure). */
    @JvmStatic
    fun e(exception: Throwable): Any = createFailure(exception)

    object EntryPoints {
        val premiumManager: PremiumManager get() = PremiumManager.instance
    }
}
