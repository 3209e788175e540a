/*
 * Coroutine block that asks the factory's fourthWorker to ensureScheduled, passing false.
 */
package app.session.flows

import kotlinx.coroutines.CoroutineScope

class SuspendTaskA(val worker : ReportWorkerFactory) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        worker.fourthWorker.ensureScheduled(false)
    }
}
