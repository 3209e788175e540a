/*
 * Runs DailyReportJob under an 8 second limit, then finishes the broadcast's pending result
 * whether the report completed, timed out or threw.
 */
package alarm.jobs

import android.content.BroadcastReceiver
import android.content.Context
import com.garlano.digital_health_android.broadcast_receivers.DailyReportAlarmReceiver
import kotlinx.coroutines.withTimeout

class DailyReportTimeoutJob(
    private val pendingResult: BroadcastReceiver.PendingResult?,
    private val receiver: DailyReportAlarmReceiver,
    private val context: Context
) {
    suspend fun run() {
        try {
            // Give the report at most 8 seconds before the broadcast is finished
            withTimeout(8_000L) {
                DailyReportJob(receiver, context).run()
            }
        } finally {
            // This runs even when withTimeout throws TimeoutCancellationException, so the
            // broadcast is released after about 8 seconds at most.
            pendingResult?.finish()
        }
    }
}
