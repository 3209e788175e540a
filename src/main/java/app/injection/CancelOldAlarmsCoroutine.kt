package app.injection

import app.alarms.CancelAlarmsTask
import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.withContext

/**
 * Cancels the alarms scheduled by previous app versions on the use case's dispatcher.
 */
class CancelOldAlarmsCoroutine(
    private val application: JalneZoApplication,
) {
    suspend fun run() {
        val useCase = application.cancelPreviousVersionsAlarmsUseCase
        // This suspends the caller until cancellation finishes on the use case's dispatcher.
        withContext(useCase.dispatcher) {
            CancelAlarmsTask(useCase).run()
        }
    }
}
