/*
 * Delivers one AppEvent for applicationId. When kind is 0 the event goes to
 * EventDispatcher.dispatch. Any other kind wraps the event in a one-element list and passes it to
 * f_2.a.b under c.CUSTOM_APP_EVENTS.
 */
package app.events.dispatch

import com.facebook.appevents.AppEvent
import s5.c
import s5.f_2

class AppEventRunnable(
    val applicationId: String,
    val event: AppEvent,
    val kind: Int
) : Runnable {
    override fun run() {
        // Each call is guarded: it is skipped for a disabled class and failures are reported instead of thrown.
        when (kind) {
            0 -> if (!z5.a_2.b(EventDispatcher::class.java)) {
                try {
                    EventDispatcher.dispatch(applicationId, event)
                } catch (e: Throwable) {
                    z5.a_2.a(EventDispatcher::class.java, e)
                }
            }
            else -> if (!z5.a_2.b(s5.a_2::class.java)) {
                try {
                    val events = listOf(event)
                    // The check and catch for f_2 sit inside those for s5.a_2. A failure in f_2 is
                    // therefore reported against f_2 and never reaches the outer catch.
                    if (!z5.a_2.b(f_2::class.java)) {
                        try {
                            f_2.a.b(c.CUSTOM_APP_EVENTS, applicationId, events)
                        } catch (e: Throwable) {
                            z5.a_2.a(f_2::class.java, e)
                        }
                    }
                } catch (e: Throwable) {
                    z5.a_2.a(s5.a_2::class.java, e)
                }
            }
        }
    }
}
