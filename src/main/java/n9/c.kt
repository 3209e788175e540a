@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package n9

import kotlinx.coroutines.CoroutineDispatcher as A_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext as k_2
import kotlin.coroutines.jvm.internal.BaseContinuationImpl as a_2
import kotlin.coroutines.jvm.internal.CompletedContinuation as b_2

/**
 * Continuation that takes its context from the completion unless one is given,
 * and caches the continuation wrapped by the context's interceptor.
 */
abstract class c(
    completion: Continuation<Any?>?,
    private val _context: k_2?,
) : a_2(completion) {

    /**
     * The context comes from completion; with a null completion it stays null and getContext
     * throws.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: k_2
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * Returns this continuation wrapped for the context's interceptor, or this
     * continuation itself when the context has none. The result is cached.
     */
    fun intercepted(): Continuation<Any?> {
        var intercepted = this.intercepted
        if (intercepted == null) {
            // Only computed on the first call; later calls return the cached value.
            val interceptor = context[ContinuationInterceptor]
            intercepted = if (interceptor != null) {
                (interceptor as A_2).interceptContinuation(this)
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
            // the interceptor that wrapped this continuation must still be in the context; it
            // waits until the wrapped continuation is no longer claimed, then detaches it
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // Set to b_2 rather than null, so a later intercepted() returns b_2 instead of
        // wrapping again.
        this.intercepted = b_2
    }
}
