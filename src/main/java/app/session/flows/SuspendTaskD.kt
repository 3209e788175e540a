/*
 * Coroutine block that asks the factory's firstWorker to ensureScheduled, passing false.
 */
package app.session.flows

import kotlinx.coroutines.CoroutineScope

class SuspendTaskD(val worker : ReportWorkerFactory) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        worker.firstWorker.ensureScheduled(false)
    }
}
