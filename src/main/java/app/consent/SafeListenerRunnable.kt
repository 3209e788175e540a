package app.consent

import app.listeners.ConsentListener

class SafeListenerRunnable(
    @JvmField val owner: ListenerRegistry,
    @JvmField val listener: ConsentListener,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * Both branches catch any exception from resume() and hand it to c7.c.a().b, so it never
     * propagates out of run().
     */
    override fun run() {
        when (kind) {
            0 -> runCatching { listener.resume() }.onFailure { c7.c.a().b(it) }
            else -> runCatching { listener.resume() }.onFailure { c7.c.a().b(it) }
        }
    }
}
