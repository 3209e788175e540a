/*
 * When the weekly report alarm broadcast arrives, this receiver calls goAsync and launches
 * sundayReportDelayedJob on its own coroutine scope. The job receives the pending result, this
 * receiver and the context. The injected fields are not read here, but they are public, so the job
 * can reach them through the receiver.
 */
package com.garlano.digital_health_android.broadcast_receivers

import alarm.jobs.sundayReportDelayedJob
import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsSender
import app.notifications.scheduling.ReportAlarmScheduler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import permission.notifications.BackgroundSyncStarter
import permissions.UsagePermissionChecker
import usage.TimeUsagePercentageUseCase

/**
 * Posts the weekly report notification, comparing last week's usage with the week before, when
 * the Sunday alarm fires.
 */
@AndroidEntryPoint
class SundayReportAlarmReceiver : HiltBroadcastReceiver() {

    @Inject lateinit var analyticsSender: AnalyticsSender
    @Inject lateinit var weeklyReportScheduler: ReportAlarmScheduler
    @Inject lateinit var usagePermissionChecker: UsagePermissionChecker
    @Inject lateinit var appNotificationsPermissionChecker: BackgroundSyncStarter
    @Inject lateinit var getTimeUsagePercentageComparingTwoLastWeeksUseCase: TimeUsagePercentageUseCase

    /**
     * The SupervisorJob stops one failed job from cancelling the scope, so later broadcasts can
     * still launch theirs.
     */
    private val scope = CoroutineScope(SupervisorJob())

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // The broadcast stays pending after onReceive returns, until the job calls finish on
        // pendingResult.
        val pendingResult = goAsync()
        scope.launch {
            sundayReportDelayedJob(pendingResult, this@SundayReportAlarmReceiver, context)
        }
    }
}
