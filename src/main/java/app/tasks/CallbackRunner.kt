/*
 * Runs one deferred action as a Runnable, where kind picks both the handler and the type payload
 * is cast to, so a payload that does not match its kind fails with ClassCastException when run.
 * Kinds 0 and 2 to 26 each hand the payload to a single call, while kinds 1 and 27 hold their own
 * guarded logic. Any kind not listed, including negatives, falls through to the url-open error
 * report.
 */
package app.tasks

import android.app.Activity
import android.net.Network
import android.webkit.WebView

import com.inmobi.media.Ca
import com.inmobi.media.I6_2
import com.inmobi.media.Ic
import com.inmobi.media.J2_2
import com.inmobi.media.K1_2
import com.inmobi.media.K9_2
import com.inmobi.media.N_2
import com.inmobi.media.O0_2
import com.inmobi.media.P_2
import com.inmobi.media.S2_2
import com.inmobi.media.a2_2
import com.inmobi.media.cd
import com.inmobi.media.d4_2
import com.inmobi.media.dd
import com.inmobi.media.f1_2
import com.inmobi.media.j1_2
import com.inmobi.media.n0_2
import com.inmobi.media.o0_2
import com.inmobi.media.q1_2
import com.inmobi.media.s1_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel

import java.io.ByteArrayInputStream

import net.pubnative.lite.sdk.network.PNHttpClient
import net.pubnative.lite.sdk.network.PendingRequest
import net.pubnative.lite.sdk.views.PNAPIContentInfoView

import org.json.JSONObject

/**
 * Runs one of several deferred callbacks on [payload], chosen by [kind].
 */
class CallbackRunner (val payload : Any, val kind: Int) : Runnable
{
    override fun run() : Unit
    {
        when (kind) {
            0 -> y1.g_2.b(payload as ByteArrayInputStream)

            // Delivers the source's current value to the callback while holding the continuation's
            // semaphore, so deliveries sharing that semaphore do not overlap; nothing happens when
            // no callback is set.
            1 -> {
                val continuation = payload as HomeAppLimitContinuation
                val s = continuation.callback

                if (s != null) {
                    with(continuation.semaphore) { try {
                        // If acquire is interrupted the delivery is skipped silently; release runs
                        // only after a successful acquire, keeping the permit count balanced.
                        acquire()
                        try {
                            s.deliver(continuation.source.value())
                        }
                        finally {
                            release()
                        }
                    }
                    catch (_: InterruptedException) {} }
                }
            }
            2 -> (payload as DeferredAction).execute()
            3 -> Ca.a(payload as Ca)
            4 -> I6_2.a(payload as I6_2)
            5 -> Ic.a(payload as Ic)
            6 -> J2_2.a(payload as J2_2)
            7 -> K1_2.a(payload as K1_2)
            8 -> K9_2.b(payload as JSONObject)
            9 -> N_2.a(payload as N_2)
            10 -> O0_2.a(payload as O0_2)
            11 -> P_2.b(payload as com.inmobi.media.d_2)
            12 -> P_2.a(payload as com.inmobi.media.c)
            13 -> S2_2.b(payload as Network)
            14 -> a2_2.a(payload as WebView)
            15 -> com.inmobi.media.b_2.b(payload as com.inmobi.media.b_2)
            16 -> cd.a(payload as dd)
            17 -> d4_2.a(payload as d4_2)
            18 -> f1_2.b(payload as com.inmobi.media.k_2)
            19 -> j1_2.a(payload as j1_2)
            20 -> n0_2.a(payload as o0_2)
            21 -> q1_2.a(payload as q1_2)
            22 -> s1_2.a(payload as s1_2)
            23 -> PNHttpClient.a(payload as PendingRequest)
            24 -> (payload as PNAPIContentInfoView).closeLayout()
            25 -> InMobiUnifiedIdService.a(payload as InMobiUserDataModel)
            26 -> InMobiUnifiedIdService.b(payload as InMobiUnifiedIdInterface)

            27 -> {
                val e =  payload as u5.e_2
                // When z5.a_2.b reports true for this class, the handler returns before touching
                // the activity.
                if (z5.a_2.b(u5.e_2::class.java)) return

                // Exceptions from the view scan are dropped by the inner catch; any other
                // Throwable, or a failure reading e.a, goes to z5.a_2.a with this class.
                try
                {
                    val weakReference = e.a
                    try {
                        // The activity is held weakly and may already be gone; a null rootView or
                        // activity skips the scan.
                        val rootView     = q5.d_2.b(weakReference.get() as Activity?)
                        val localContext = weakReference.get() as Activity?

                        if (rootView != null && localContext != null) {
                            for (view in u5.c.a(rootView)) {
                                if (!k5.f_2.b(view)) {
                                    val viewMapKey = u5.c.d(view)
                                    // Only views whose key from u5.c.d has 1 to 300 characters are
                                    // passed on, so an empty key or one of 301 characters is
                                    // skipped.
                                    if (viewMapKey.length in 1..300) {
                                        u5.a_2.b(view, rootView, localContext.localClassName)
                                    }
                                }
                            }
                        }
                    }
                    catch (_ : Exception) {}
                }
                catch (th : Throwable) { z5.a_2.a(u5.e_2::class.java, th) }
            }

            else -> {
                // Every kind above 27 or below 0 lands here and passes the two fixed strings to
                // e.c.d.
                val e = payload as z4.e_2
                e.c.d("Error during url open", "open")
            }
        }
    }
}
