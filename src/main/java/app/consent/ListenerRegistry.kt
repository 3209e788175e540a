package app.consent

import android.os.Handler
import android.os.Looper
import app.listeners.ConsentListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listeners waiting for the consent information to be ready. Once it is, each is resumed on the
 * main thread, and listeners added later are resumed at once.
 */
class ListenerRegistry {
    private val waiting = CopyOnWriteArrayList<ConsentListener>()

    @Volatile
    var isReady = false
        private set

    @Synchronized
    fun add(listener: ConsentListener) {
        if (isReady) {
            post(listener)
        } else {
            waiting.add(listener)
        }
    }

    @Synchronized
    fun markReady() {
        isReady = true
        waiting.forEach(::post)
        waiting.clear()
    }

    private fun post(listener: ConsentListener) {
        Handler(Looper.getMainLooper()).post(SafeListenerRunnable(this, listener, 0))
    }
}
