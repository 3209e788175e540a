/*
 * Registers the usage notification channel, then posts the caller's notification under an id taken
 * from the receiver's scheduleDelay, and logs two analytics events once posting succeeds. The
 * channel is created first so that a notification using this channel id has a channel on Android 8
 * and later. A SecurityException from posting is swallowed, and the analytics events are then
 * skipped.
 */
package alarm.jobs

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsSender
import com.garlano.digital_health_android.broadcast_receivers.MostUsedAppThisWeekAlarmReceiver
import screen.time.tracker.digital.health.R

/**
 * Creates the usage notification channel and posts the Most Used App notification
 */
suspend fun MostUsedAppNotifyCoroutine(
    receiver: MostUsedAppThisWeekAlarmReceiver,
    context: Context,
    builder: NotificationCompat.Builder,
) {
    // Ensure notifications channel creation
    NotificationChannel(
        /*id =*/ "appgen_digital_health_usage_notif_channel",
        /*name =*/ context.getString(R.string.TRANS_NOTIFICATIONS_USAGE_CHANNEL_NAME),
        /*importance =*/ NotificationManager.IMPORTANCE_DEFAULT,
    ).also {
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // Creating a channel whose id already exists does not reset its importance, so repeating
        // this on every run keeps the user's channel settings.
        notificationManager.createNotificationChannel(it)
    }

    // Send the notification
    val notificationId = receiver.scheduleDelay()
    try {
        NotificationManagerCompat.from(context).notify(
            /*id =*/ notificationId,
            /*notification =*/ builder.build(),
        )
        // Reached only when notify returned without throwing, so these events count notifications
        // the system accepted.
        receiver.weeklyUsageUseCase.analytics.firebase.logEvent("NOTIFICATION_2_RECEIVED", null)
        AnalyticsSender.logDebug("receivedNotification2")
    } catch (e: SecurityException) {
        // Posting notifications is not permitted
    }
}
