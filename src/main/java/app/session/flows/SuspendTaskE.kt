/*
 * Coroutine block that asks the factory's fifthWorker to ensureScheduled, passing false.
 */
package app.session.flows

import kotlinx.coroutines.CoroutineScope

class SuspendTaskE(val worker : ReportWorkerFactory) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        worker.fifthWorker.ensureScheduled(false)
    }
}
