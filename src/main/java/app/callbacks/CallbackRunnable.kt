/*
 * Wraps one of several deferred calls in a single Runnable: taskType picks the branch in run, and
 * task and params are cast to the types that branch expects and passed on. A type code paired with
 * arguments of the wrong types is not caught when the object is built; it throws
 * ClassCastException only when run executes. Any taskType outside 0 to 14 falls through to the
 * last branch.
 */
package app.callbacks

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.view.WindowInsets
import b6.t_2
import com.inmobi.media.E0_2
import com.inmobi.media.Xb
import com.inmobi.media.rc
import com.inmobi.media.s0_2
import com.inmobi.media.v3_2
import com.inmobi.media.w0_2
import com.inmobi.media.w5_2
import com.inmobi.media.ya
import com.inmobi.media.z7_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import java.util.concurrent.CountDownLatch
import net.pubnative.lite.sdk.utils.PNBitmapDownloader
import net.pubnative.lite.sdk.viewability.ViewabilityManager
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView
import net.pubnative.lite.sdk.vpaid.CloseButtonListener
import u5.a_2

class CallbackRunnable(val taskType: Int, val task: Any?, val params: Any?) : Runnable {
    /**
     * Builds a type-14 task with the arguments swapped: data is stored as task and newIntent as
     * params. Branch 14 reads params first, so newIntent reaches a_2.j as its first argument,
     * followed by data and an empty float array.
     */
    constructor(newIntent: String, data: String) : this(14, data, newIntent)

    override fun run() {
        when (taskType) {
            0 -> rc.a(task as rc, params as String)
            1 -> rc.a(task as rc, params as Xb)
            2 -> v3_2.b(task as WindowInsets, params as Context)
            3 -> v3_2.a(task as Map<String, String?>, params as Context)
            4 -> v3_2.a(task as Int?, params as Context)
            5 -> w0_2.a(task as z7_2, params as E0_2)
            6 -> w5_2.a(task as w5_2, params as s0_2)
            7 -> ya.a(task as ya, params as String)
            8 -> {
                val owner = task as n7.b_2
                // Only the work inside try is guarded. The casts of task to n7.b_2 and of params
                // to CountDownLatch sit outside it and can still throw.
                try {
                    val transport = owner.h
                    // The cast of transport.b to b6.j_2 sits inside try, so a mismatch there is
                    // swallowed and the latch is still counted down.
                    val prioritized = (transport.b as b6.j_2).b(Y5.c.HIGHEST)
                    t_2.a().d.a(prioritized, 1)
                } catch (ignored: Exception) {
                    // Failures are ignored; waiters are released either way.
                }
                (params as CountDownLatch).countDown()
            }

            9 -> InMobiSdk.c(task as SdkInitializationListener, params as String)
            10 -> PNBitmapDownloader.a(task as PNBitmapDownloader, params as Bitmap)
            11 -> PNBitmapDownloader.b(task as PNBitmapDownloader, params as Exception)
            12 -> ViewabilityManager.a(task as ViewabilityManager, params as Application)
            13 -> HyBidEndCardView.b(task as HyBidEndCardView, params as CloseButtonListener)
            14 -> a_2.j(params as String, task as String, floatArrayOf())
            else -> (task as z4.e_2).c.d(params as String, "playVideo")
        }
    }
}
