/*
 * Runs the receiver's mid-week usage scheduling use case, switching to that use case's own
 * dispatcher for the call.
 */
package alarm.jobs

import com.garlano.digital_health_android.broadcast_receivers.AlarmRebootReceiver
import kotlinx.coroutines.withContext

suspend fun scheduleMidWeekUsageJob(receiver: AlarmRebootReceiver) {
    withContext(receiver.scheduleMidWeekDeviceUsageReportAlarmUseCase.dispatcher) {
        receiver.scheduleMidWeekDeviceUsageReportAlarmUseCase.invoke()
    }
}
