/*
 * Asks the application's daily report use case to schedule its alarm, switching to that use case's
 * dispatcher and suspending until done.
 */
package app.injection

import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.withContext

class DailyReportScheduler(
    val application: JalneZoApplication,
) {

    @Suppress("unused")
    suspend fun schedule(): Unit = application.scheduleDailyReportAlarmUseCase.run {
        withContext(dispatcher) { scheduleDailyReportAlarm() }
    }
}
