package alarm.jobs

import android.content.BroadcastReceiver
import com.garlano.digital_health_android.broadcast_receivers.AlarmRebootReceiver
import kotlinx.coroutines.withTimeout

class AlarmRebootJob(
    private val pendingResult: BroadcastReceiver.PendingResult?,
    private val receiver: AlarmRebootReceiver
) {
    suspend fun run() {
        try {
            // Give the work at most 4 seconds before the broadcast is finished
            withTimeout(4_000L) {
                scheduleAllAlarmsJob(receiver)
            }
        } finally {
            // Runs on success, failure, timeout or cancellation, so a non-null pending result is
            // always finished here.
            pendingResult?.finish()
        }
    }
}
