/*
 * Runs five alarm-scheduling jobs concurrently for one receiver and returns only after all of them
 * finish.
 */
package alarm.jobs

import com.garlano.digital_health_android.broadcast_receivers.AlarmRebootReceiver
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun scheduleAllAlarmsJob(
    receiver: AlarmRebootReceiver
) = coroutineScope {
    // If any job throws, awaitAll rethrows that exception and coroutineScope cancels the jobs that
    // are still running.
    listOf(
        async { scheduleSundayReportJob(receiver) },
        async { scheduleWeeklyMostUsedAppsJob(receiver) },
        async { scheduleMidWeekUsageJob(receiver) },
        async { scheduleDailyReportJob(receiver) },
        async { scheduleUnusedAppReportJob(receiver) }
    ).awaitAll()
}
