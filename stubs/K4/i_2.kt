// Stand-in for the Criteo SDK's device information (short name K4.i_2): the WebView user agent,
// looked up once (flag e) and handed to waiters through a settable future (d).
package K4

import android.content.Context
import com.criteo.publisher.logging.Logger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class i_2(@JvmField val b: Context) {
    @JvmField val a = Logger("Criteo")
    @JvmField val d = Future()
    @JvmField val e = AtomicBoolean(false)

    /** The user agent once stored (a), released to waiters by the latch (b). */
    class Future {
        @JvmField val a = AtomicReference<P4.l_2?>(null)
        @JvmField val b = CountDownLatch(1)
    }
}
