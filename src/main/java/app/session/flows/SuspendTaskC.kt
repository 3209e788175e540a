/*
 * Coroutine block that asks the factory's secondWorker to ensureScheduled, passing false.
 */
package app.session.flows

import kotlinx.coroutines.CoroutineScope

class SuspendTaskC(val worker : ReportWorkerFactory) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        worker.secondWorker.ensureScheduled(false)
    }
}
