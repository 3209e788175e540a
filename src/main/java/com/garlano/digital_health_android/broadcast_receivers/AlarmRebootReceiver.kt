package com.garlano.digital_health_android.broadcast_receivers

import alarm.DailyAlarmScheduler
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import reboot.AlarmRebootJobHolder
import usecase.ActivityMainBinding
import usecase.AnalyticsConfigBuilder
import usecase.NotificationScheduler

@AndroidEntryPoint
class AlarmRebootReceiver : HiltBroadcastReceiver() {

    @Inject lateinit var rescheduleAlarms: AnalyticsConfigBuilder
    @Inject lateinit var dailyAlarmScheduler: DailyAlarmScheduler
    @Inject lateinit var reportScheduler: AlarmRebootJobHolder
    @Inject lateinit var usageRepository: ActivityMainBinding
    @Inject lateinit var notificationScheduler: NotificationScheduler
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Any other broadcast action is ignored without calling goAsync().
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) {
            return
        }
        // goAsync() keeps the receiver alive while the coroutine runs past onReceive.
        val pendingResult: PendingResult = goAsync()
        CoroutineScope(ioDispatcher).launch {
            try {
                // The steps run in this order, and an exception in one skips every later step.
                rescheduleAlarms.invoke()
                // The daily alarm and the report are only rescheduled when this returns true,
                // while notifications are always rescheduled.
                if (usageRepository.invoke()) {
                    dailyAlarmScheduler()
                    reportScheduler()
                }
                notificationScheduler()
            } finally {
                // Must call finish() so the BroadcastReceiver can be recycled.
                pendingResult.finish()
            }
        }
    }
}
