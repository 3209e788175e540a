package app.util

import java.util.concurrent.Future

object FutureHelpers {
    /**
     * The future's value, waiting on through interrupts; an interrupt seen while waiting is set
     * again on the thread afterwards. A failed future throws its ExecutionException.
     */
    @JvmStatic
    fun <V> getUninterruptibly(future: Future<V>): V {
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt()
        }
    }
}
