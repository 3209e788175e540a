/*
 * Coroutine block that asks the factory's thirdWorker to ensureScheduled, passing false.
 */
package app.session.flows

import kotlinx.coroutines.CoroutineScope

class SuspendTaskB(val worker : ReportWorkerFactory) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        worker.thirdWorker.ensureScheduled(false)
    }
}
