package app.consent

import app.listeners.ConsentListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SafeListenerRunnable(
    @JvmField val owner: ListenerRegistry,
    @JvmField val listener: ConsentListener,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * Both branches catch any exception from resume() and hand it to FirebaseCrashlytics.a().b, so it never
     * propagates out of run().
     */
    override fun run() {
        when (kind) {
            0 -> runCatching { listener.resume() }.onFailure { FirebaseCrashlytics.a().b(it) }
            else -> runCatching { listener.resume() }.onFailure { FirebaseCrashlytics.a().b(it) }
        }
    }
}
