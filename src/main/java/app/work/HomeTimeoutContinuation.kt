package app.work

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes a waiting coroutine once: with the value, or with a failure (fail) when the awaited
 * work could not start or finish. Later calls are ignored.
 */
class HomeTimeoutContinuation<T>(private val continuation: Continuation<T>) {
    private var resumed = false

    @Synchronized
    fun complete(value: T) {
        if (!resumed) {
            resumed = true
            continuation.resume(value)
        }
    }

    @Synchronized
    fun fail() {
        if (!resumed) {
            resumed = true
            continuation.resumeWithException(IllegalStateException("The ad could not be loaded"))
        }
    }
}
