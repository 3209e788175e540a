// Stand-in for the Criteo SDK's logger (short name J4.h_2): hands each message to every handler.
package J4

import com.criteo.publisher.logging.LogMessage

class h_2(private val source: Class<*>, private val handlers: List<F4.a_2>) {
    /** Logs a message (short name c). */
    fun c(message: LogMessage) {
        handlers.forEach { it.provider.invoke().invoke(source.simpleName, message) }
    }
}
