package app.consent

import android.os.Handler
import android.os.Looper
import app.listeners.ConsentListener
import java.util.concurrent.CopyOnWriteArrayList
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Listeners waiting for the consent information to be ready. Once it is, each is resumed on the
 * main thread and told the update; listeners added later get both at once.
 */
class ListenerRegistry {
    private val waiting = CopyOnWriteArrayList<ConsentListener>()

    private var update: ((ConsentListener) -> Unit)? = null

    val isReady: Boolean get() = update != null

    @Synchronized
    fun add(listener: ConsentListener) {
        val current = update
        if (current != null) {
            post(listener, current)
        } else {
            waiting.add(listener)
        }
    }

    @Synchronized
    fun markReady(update: (ConsentListener) -> Unit) {
        this.update = update
        waiting.forEach { post(it, update) }
        waiting.clear()
    }

    private fun post(listener: ConsentListener, update: (ConsentListener) -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(SafeListenerRunnable(this, listener, 0))
        handler.post { runCatching { update(listener) }.onFailure { FirebaseCrashlytics.a().b(it) } }
    }
}
