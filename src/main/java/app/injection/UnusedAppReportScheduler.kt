/*
 * Schedules the unused app report alarm via the application's use case, running it on that use
 * case's dispatcher and suspending until it completes.
 */
package app.injection

import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.withContext

class UnusedAppReportScheduler(
    val application: JalneZoApplication,
) {

    @Suppress("unused")
    suspend fun schedule(): Unit = application.scheduleUnusedAppReportAlarmUseCase.run {
        withContext(dispatcher) { scheduleUnusedAppReportAlarm() }
    }
}
