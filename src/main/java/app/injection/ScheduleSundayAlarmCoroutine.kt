package app.injection

import app.alarms.ScheduleSundayReportTask
import app.threading2.IoDispatcher
import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.withContext

/**
 * Schedules the Sunday report alarm on the use case's dispatcher.
 */
class ScheduleSundayAlarmCoroutine(
    private val application: JalneZoApplication,
) {
    suspend fun run() {
        val useCase = application.scheduleSundayReportAlarmUseCase
        // The cast throws ClassCastException unless the use case's dispatcher is an IoDispatcher (the app's IO dispatcher).
        withContext(useCase.dispatcher as IoDispatcher) {
            ScheduleSundayReportTask(useCase).run()
        }
    }
}
