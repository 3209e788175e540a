package app.injection

import app.alarms.ScheduleSundayReportTask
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
        // The cast throws ClassCastException unless the use case's dispatcher is an M9.d_2.
        withContext(useCase.dispatcher as M9.d_2) {
            ScheduleSundayReportTask(useCase).run()
        }
    }
}
