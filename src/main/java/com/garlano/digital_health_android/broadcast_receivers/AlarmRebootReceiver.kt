/*
 * Re-schedules the report alarms after the device boots. Every other action is ignored. For a boot
 * broadcast, goAsync keeps the broadcast open while AlarmRebootJob runs with the pending result on
 * a coroutine using the injected dispatcher.
 */
package com.garlano.digital_health_android.broadcast_receivers

import alarm.jobs.AlarmRebootJob
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.session.flows.ScheduleReportAlarmUseCase

@AndroidEntryPoint
class AlarmRebootReceiver : HiltBroadcastReceiver() {

    @Inject lateinit var scheduleSundayReportAlarmUseCase: ScheduleReportAlarmUseCase
    @Inject lateinit var scheduleWeeklyMostUsedAppsReportAlarmUseCase: ScheduleReportAlarmUseCase
    @Inject lateinit var scheduleMidWeekDeviceUsageReportAlarmUseCase: ScheduleReportAlarmUseCase
    @Inject lateinit var scheduleDailyReportAlarmUseCase: ScheduleReportAlarmUseCase
    @Inject lateinit var scheduleUnusedAppReportAlarmUseCase: ScheduleReportAlarmUseCase
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Other actions return before goAsync is called, so the broadcast completes as soon as
        // onReceive returns.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) {
            return
        }
        // goAsync lets work continue after onReceive returns; the pending result is handed on so
        // the broadcast can be finished off the main thread.
        val pendingResult: PendingResult = goAsync()
        CoroutineScope(ioDispatcher).launch {
            // The five report alarms are scheduled again; the job finishes the broadcast.
            AlarmRebootJob(pendingResult, this@AlarmRebootReceiver).run()
        }
    }
}
