/*
 * Plays two callback roles, and each role reads the untyped fields differently. As the UMP load
 * listener, owner is a ConsentManager and payload an Activity: the form is shown, then consent
 * listeners and popup listeners are told. Through b, payload is a task source, completed with the
 * error, or with the fourth argument cast to the result type after an optional two-second wait.
 */
package app.consent

import android.app.Activity
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.perf.metrics.Trace
import app.callbacks.CallbackRunnable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ConsentFormLoadHandler(
    @JvmField val waitForResult: Boolean,
    @JvmField val owner: Any,
    @JvmField val payload: Any,
    @JvmField val trace: Any?,
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener, Y5.f_2 {

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        val m = owner as ConsentManager
        val activity = payload as Activity
        val shouldWait = waitForResult
        val trace = this.trace as Trace
        val logger = X9.a_2.b
        if (logger.c(2)) {
            logger.b(2, i5.c.J(m), "ConsentForm is ready")
        }
        // runCatching keeps a failing trace stop from blocking the form from being shown.
        runCatching { trace.stop() }
        consentForm.show(activity, ConsentDismissListener(m, shouldWait))
        m.consentListeners.toList().forEach {
            it.notifyConsent(shouldWait)
        }
        m.listeners.forEach { it.onPopupDisplayed(!shouldWait) }
    }

    override fun b(ex: Exception?) {
        val m = owner as n7.b_2
        val tcs = payload as TaskCompletionSource<g7.a_2?>
        if (ex != null) {
            tcs.trySetException(ex)
            return
        }
        // When waiting, a new thread runs CallbackRunnable kind 8 with the latch while this thread
        // blocks until the count reaches zero or two seconds pass; the result is set either way.
        if (this.waitForResult) {
            val latch = CountDownLatch(1)
            Thread(CallbackRunnable(8, m, latch)).start()
            // Waits up to two seconds through interrupts, restoring the interrupt flag afterwards.
            var interrupted = false
            try {
                var remainingNanos = TimeUnit.SECONDS.toNanos(2L)
                val deadline = System.nanoTime() + remainingNanos
                while (true) {
                    try {
                        latch.await(remainingNanos, TimeUnit.NANOSECONDS)
                        break
                    } catch (e: InterruptedException) {
                        interrupted = true
                        // Recomputing from the fixed deadline keeps the total wait near two
                        // seconds; once the remainder is zero or less, await returns at once and
                        // the loop ends.
                        remainingNanos = deadline - System.nanoTime()
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
        tcs.trySetResult(trace as g7.a_2?)
    }
}
