/*
 * Runs the unused-app report job with an 8000 ms timeout. On timeout a
 * TimeoutCancellationException propagates, but the finally block still finishes the pending result
 * first.
 */
package alarm.jobs

import android.content.BroadcastReceiver
import android.content.Context
import com.garlano.digital_health_android.broadcast_receivers.UnusedAppReportAlarmReceiver
import kotlinx.coroutines.withTimeout

suspend fun unusedAppReportDelayedJob(
    result: BroadcastReceiver.PendingResult?,
    receiver: UnusedAppReportAlarmReceiver,
    context: Context
) {
    try {
        withTimeout(8000) {
            unusedAppReportJob(receiver, context)
        }
    } finally {
        result?.finish()
    }
}
