/*
 * Schedules the weekly most used apps report alarm through the application's use case, on that use
 * case's own dispatcher, suspending until it returns.
 */
package app.injection

import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.withContext

class WeeklyMostUsedAppsReportScheduler(
    val application: JalneZoApplication,
) {

    @Suppress("unused")
    suspend fun schedule(): Unit = application.scheduleWeeklyMostUsedAppsReportAlarmUseCase.run {
        withContext(dispatcher) { scheduleWeeklyMostUsedAppsReportAlarm() }
    }
}
