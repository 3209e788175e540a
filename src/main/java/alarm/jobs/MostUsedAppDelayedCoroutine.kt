package alarm.jobs

import android.content.BroadcastReceiver
import android.content.Context
import com.garlano.digital_health_android.broadcast_receivers.MostUsedAppThisWeekAlarmReceiver
import kotlinx.coroutines.withTimeout

/**
 * Runs the Most Used App report with a timeout of 8 seconds and always finishes
 * the pending broadcast result, whether the job succeeded or failed.
 */
internal suspend fun MostUsedAppDelayedCoroutine(
    pendingResult: BroadcastReceiver.PendingResult?,
    receiver: MostUsedAppThisWeekAlarmReceiver,
    context: Context?,
) {
    runCatching {
        // runCatching also catches the timeout after 8000 ms, so finish() always runs before any
        // failure is rethrown to the caller.
        withTimeout(8000) {
            MostUsedAppReportCoroutine(receiver, context)
        }
    }.also { pendingResult?.finish() }.getOrThrow()
}
