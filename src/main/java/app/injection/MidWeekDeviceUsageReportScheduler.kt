/*
 * Schedules the mid-week device usage report alarm through the application's use case, running the
 * call on that use case's own dispatcher until it finishes.
 */
package app.injection

import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.withContext

class MidWeekDeviceUsageReportScheduler(
    val application: JalneZoApplication,
) {

    @Suppress("unused")
    suspend fun schedule(): Unit = application.scheduleMidWeekDeviceUsageReportAlarmUseCase.run {
        withContext(dispatcher) { scheduleMidWeekDeviceUsageReportAlarm() }
    }
}
