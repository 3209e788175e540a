/*
 * Runs the application's update events on app start use case on its own dispatcher, suspending the
 * caller until the update returns.
 */
package app.injection

import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.withContext

class UpdateEventsOnAppStartScheduler(
    val application: JalneZoApplication,
) {

    @Suppress("unused")
    suspend fun schedule(): Unit = application.updateEventsOnAppStartUseCase.run {
        withContext(dispatcher) { updateEventsOnAppStart() }
    }
}
