/*
 * Runs the application's first session sync use case on the dispatcher it carries, and suspends
 * the caller until the sync call returns.
 */
package app.injection

import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.withContext

class FirstSessionSyncScheduler(
    val application: JalneZoApplication,
) {

    @Suppress("unused")
    suspend fun schedule(): Unit = application.scheduleExecuteFirstSessionSyncUseCase.run {
        withContext(dispatcher) { executeFirstSessionSync() }
    }
}
