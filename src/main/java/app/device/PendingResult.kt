package app.device

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/** A result another thread sets once; readers wait on the latch until it is there. */
class PendingResult {
    val latch = CountDownLatch(1)

    val ref = AtomicReference<Any?>()

    fun complete(value: Any?) {
        if (ref.compareAndSet(null, ResultValue(value))) {
            latch.countDown()
        }
    }
}
