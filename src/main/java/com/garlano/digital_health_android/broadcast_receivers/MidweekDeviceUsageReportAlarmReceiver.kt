/*
 * Handles the midweek device-usage report alarm. goAsync keeps the broadcast open while
 * MidweekReportTimeoutJob runs with this receiver on a SupervisorJob scope. generateNotificationId
 * waits up to 999 ms before turning the current time into an id.
 */
package com.garlano.digital_health_android.broadcast_receivers

import app.analytics.AnalyticsSender
import alarm.jobs.MidweekReportTimeoutJob
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import stats.permissions.PermissionCheckers
import app.notifications.scheduling.ReportAlarmScheduler
import app.usage.repository.MetricStatisticsGateway

@AndroidEntryPoint
class MidweekDeviceUsageReportAlarmReceiver : HiltBroadcastReceiver() {
    companion object {
        const val midweekRequestCode: Int = 0
    }
    @Inject
    internal lateinit var deviceUsageSettings: MetricStatisticsGateway
    @Inject
    lateinit var analyticsSender: AnalyticsSender
    @Inject
    lateinit var appNameResolver: PermissionCheckers

    @Inject
    lateinit var usageStatsRepository: ReportAlarmScheduler
    /**
     * SupervisorJob keeps a failing child from cancelling the scope, and with no dispatcher given,
     * work runs on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob())

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        val pendingResult = goAsync()
        scope.launch {
            // The nullable context is passed through unchanged.
            MidweekReportTimeoutJob(pendingResult, this@MidweekDeviceUsageReportAlarmReceiver, context).run()
        }
    }

    // Waits a random time, then derives the notification id from the current time
    internal suspend fun generateNotificationId(): Int {
        delay(Random.nextLong(1000))
        // Long.hashCode xors the high and low 32 bits, so the id may be negative, and two calls in
        // the same millisecond return the same id.
        return System.currentTimeMillis().hashCode()
    }
}
