/*
 * Posts the daily report notification from a builder given by the caller. It creates the usage
 * channel, then posts under an id from generateNotificationId. Only after a successful post does
 * it log NOTIFICATION_4_RECEIVED, write a debug log and invoke notificationSettings.
 */
package alarm.jobs

import app.analytics.AnalyticsSender
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.garlano.digital_health_android.broadcast_receivers.DailyReportAlarmReceiver
import screen.time.tracker.digital.health.R

class DailyReportNotificationJob(
    private val receiver: DailyReportAlarmReceiver,
    private val context: Context,
    private val notificationBuilder: NotificationCompat.Builder
) {
    suspend fun run() {
        val channelName = context.getString(R.string.TRANS_NOTIFICATIONS_USAGE_CHANNEL_NAME)
        // Creating a channel whose id already exists only updates its name, so doing this on every
        // run does not make a second channel.
        val notificationChannel = NotificationChannel(
            "appgen_digital_health_usage_notif_channel",
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            notificationChannel
        )

        val notificationId = receiver.generateNotificationId()

        // A SecurityException from notify ends the run quietly and skips the three calls after it.
        try {
            NotificationManagerCompat.from(context).notify(
                notificationId,
                notificationBuilder.build()
            )

            receiver.analyticsSender.analytics.firebase.logEvent(
                "NOTIFICATION_4_RECEIVED",
                null
            )

            AnalyticsSender.logDebug("receivedNotification4")

            receiver.notificationSettings.invoke()
        } catch (e: SecurityException) { }
    }
}
