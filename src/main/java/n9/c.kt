package n9

import F9.A_2
import F9.l_2
import l9.k_2

/**
 * Continuation that takes its context from the completion unless one is given,
 * and caches the continuation wrapped by the context's interceptor.
 */
abstract class c(
    completion: l9.f_2<Any?>?,
    private val _context: k_2?,
) : a_2(completion) {

    /**
     * The context comes from completion; with a null completion it stays null and getContext
     * throws.
     */
    constructor(completion: l9.f_2<Any?>?) : this(completion, completion?.getContext())

    override fun getContext(): k_2 {
        return _context!!
    }

    @Transient
    private var intercepted: l9.f_2<Any?>? = null

    /**
     * Returns this continuation wrapped for the context's interceptor, or this
     * continuation itself when the context has none. The result is cached.
     */
    fun intercepted(): l9.f_2<Any?> {
        var intercepted = this.intercepted
        if (intercepted == null) {
            // Only computed on the first call; later calls return the cached value.
            val interceptor = getContext().get(l9.g_2.a) as l9.h_2?
            intercepted = if (interceptor != null) {
                K9.h_2(interceptor as A_2, this)
            } else {
                this
            }
            this.intercepted = intercepted
        }
        return intercepted
    }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            // the interceptor that wrapped this continuation must still be in the context
            getContext().get(l9.g_2.a)!!
            val dispatched = intercepted as K9.h_2<*>
            val updater = K9.h_2.h
            // Busy-waits without yielding while the stored state equals K9.a_2.d.
            while (updater.get(dispatched) === K9.a_2.d) {
                // wait until the wrapped continuation is no longer claimed
            }
            (updater.get(dispatched) as? l_2)?.o()
        }
        // Set to b_2.a rather than null, so a later intercepted() returns b_2.a instead of
        // wrapping again.
        this.intercepted = b_2.a
    }
}
