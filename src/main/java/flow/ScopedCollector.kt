@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

/**
 * Forwards emissions to [downstream]; [collectQuery] runs [block] against it first.
 */
class ScopedCollector<T>(
    val downstream: FlowCollector<T>,
    val block: suspend FlowCollector<T>.() -> Unit
) : FlowCollector<T> {

    /**
     * Runs [block] on a safe wrapper of [downstream], then does the same for a nested [ScopedCollector].
     */
    suspend fun collectQuery() {
        val nestedCollector = SafeCollector(downstream, currentCoroutineContext())
        try {
            nestedCollector.block()
        } finally {
            // This is released even if the block throws.
            nestedCollector.releaseIntercepted()
        }

        // A downstream ScopedCollector runs its block after this one, and this repeats down the
        // chain. It is skipped if an earlier block throws.
        val nextTarget = downstream
        if (nextTarget is ScopedCollector<*>) {
            nextTarget.collectQuery()
        }
    }

    /**
     * Plain emits go straight to downstream without the safe wrapper.
     */
    override suspend fun emit(value: T): Unit = downstream.emit(value)
}
