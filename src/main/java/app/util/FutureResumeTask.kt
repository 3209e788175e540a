/*
 * Runs as a task that moves the outcome of `future` into the continuation `cont`. When `future` is
 * cancelled, `cont` is cancelled. Otherwise `cont` is resumed with the value read through
 * FutureHelpers.getUninterruptibly, or with the cause of the ExecutionException that the read
 * throws. `kind` selects a branch, and both branches take the same steps.
 */
package app.util

import java.util.concurrent.ExecutionException

class FutureResumeTask(
    val future: S6.c<*>,
    val cont: F9.l_2<Any?>,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Cancellation is checked before any read, so a cancelled `future` never reaches
                // getUninterruptibly from here.
                if (future.isCancelled) {
                    cont.cancel(null)
                } else {
                    try {
                        cont.resumeWith(Result.success(FutureHelpers.getUninterruptibly(future)))
                    } catch (ex: ExecutionException) {
                        // The continuation gets the unwrapped cause, not the ExecutionException
                        // itself. A cause of null throws here, so `cont` is never resumed in that
                        // case.
                        val cause = ex.cause ?: throw KotlinNullPointerException()
                        cont.resumeWith(Result.failure(cause))
                    }
                }
            }
            else -> {
                if (future.isCancelled) {
                    cont.cancel(null)
                } else {
                    try {
                        cont.resumeWith(Result.success(FutureHelpers.getUninterruptibly(future)))
                    } catch (ex: ExecutionException) {
                        // Same unwrapping as the first branch: a null cause throws instead of
                        // resuming `cont`.
                        val cause = ex.cause!!
                        cont.resumeWith(Result.failure(cause))
                    }
                }
            }
        }
    }
}
