/*
 * Runs the Sunday report notification coroutine with an 8000 ms limit, then finishes the
 * broadcast's pending result whether the work completed, threw or timed out.
 */
package alarm.jobs

import android.content.BroadcastReceiver
import android.content.Context
import com.garlano.digital_health_android.broadcast_receivers.SundayReportAlarmReceiver
import kotlinx.coroutines.withTimeout

suspend fun sundayReportDelayedJob(
    result: BroadcastReceiver.PendingResult?,
    receiver: SundayReportAlarmReceiver,
    context: Context
) {
    try {
        withTimeout(8000) {
            sundayReportNotifyCoroutine(receiver, context)
        }
    } finally {
        // When no pending result was passed, this step is skipped.
        result?.finish()
    }
}
