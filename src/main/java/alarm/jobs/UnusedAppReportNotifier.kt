/*
 * Works like the Sunday notifier and uses the same channel id. It takes the notification id from
 * receiver.scheduleDelay(), and after the analytics event it calls the notification repository on
 * that repository's dispatcher.
 */
package alarm.jobs

import K.C_2
import androidx.core.app.NotificationCompat.Builder as w_2
import app.analytics.AnalyticsSender
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.garlano.digital_health_android.broadcast_receivers.UnusedAppReportAlarmReceiver
import kotlinx.coroutines.withContext
import screen.time.tracker.digital.health.R

suspend fun unusedAppReportNotifier(receiver: UnusedAppReportAlarmReceiver, context: Context, notificationBuilder: w_2) {

    val name = context.getString(R.string.TRANS_NOTIFICATIONS_USAGE_CHANNEL_NAME)
    val importance = NotificationManager.IMPORTANCE_DEFAULT
    val channel = NotificationChannel("appgen_digital_health_usage_notif_channel", name, importance)
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.createNotificationChannel(channel)
    // The value returned by scheduleDelay is used directly as the id passed to b along with the
    // built notification.
    val alarmId = receiver.scheduleDelay()
    val notificationHelper = C_2(context)

    try {
        notificationHelper.b(notificationBuilder.build(), alarmId)
        val analytics = receiver.usageUseCase.analytics.firebase
        analytics.logEvent("NOTIFICATION_5_RECEIVED", null)
        AnalyticsSender.logDebug("receivedNotification5")
        // This runs only when b, the analytics event and the debug log all return normally. A
        // SecurityException thrown here is also caught by the handler below.
        withContext(receiver.notificationRepository.dispatcher) {
            receiver.notificationRepository.invoke()
        }
    } catch (_: SecurityException) {
        // Posting the notification is not permitted
    }
}
