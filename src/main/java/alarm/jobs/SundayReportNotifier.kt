/*
 * Creates or reuses the usage notification channel and hands the built notification to C_2 with an
 * id taken from the current time. It then records a received event in analytics. If a
 * SecurityException is thrown, the analytics calls are skipped.
 */
package alarm.jobs

import K.C_2
import androidx.core.app.NotificationCompat.Builder as w_2
import app.analytics.AnalyticsSender
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.garlano.digital_health_android.broadcast_receivers.SundayReportAlarmReceiver
import screen.time.tracker.digital.health.R

suspend fun sundayReportNotifier(receiver: SundayReportAlarmReceiver, context: Context, notificationBuilder: w_2) {

    val name = context.getString(R.string.TRANS_NOTIFICATIONS_USAGE_CHANNEL_NAME)
    val importance = NotificationManager.IMPORTANCE_DEFAULT
    // Creating a channel whose id already exists does not change that channel's importance.
    val channel = NotificationChannel("appgen_digital_health_usage_notif_channel", name, importance)
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.createNotificationChannel(channel)
    // Folds the millisecond clock into an Int, so two calls in the same millisecond produce the
    // same id.
    val alarmId = System.currentTimeMillis().hashCode()
    val notificationHelper = C_2(context)

    try {
        notificationHelper.b(notificationBuilder.build(), alarmId)
        val analytics = receiver.analyticsSender.analytics.firebase
        analytics.logEvent("NOTIFICATION_1_RECEIVED", null)
        AnalyticsSender.logDebug("receivedNotification1")
    } catch (_: SecurityException) {
        // Posting the notification is not permitted
    }
}
