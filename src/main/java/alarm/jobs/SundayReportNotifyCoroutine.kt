package alarm.jobs

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import com.garlano.digital_health_android.broadcast_receivers.SundayReportAlarmReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import screen.time.tracker.digital.health.R

/**
 * Rescheduling comes first, so the next weekly alarm stays set even when this run posts nothing.
 */
internal suspend fun sundayReportNotifyCoroutine(
    receiver: SundayReportAlarmReceiver,
    context: Context?,
) {
    // Keep the weekly report alarm scheduled
    receiver.weeklyReportScheduler.ensureScheduled(
        force = true,
    )

    // Make sure the usage stats permission is granted
    context ?: return
    if (!receiver.usagePermissionChecker.hasUsagePermission()) return

    // Block notification creation if app notifications are not allowed
    if (!receiver.appNotificationsPermissionChecker.isGranted()) return

    val useCase = receiver.getTimeUsagePercentageComparingTwoLastWeeksUseCase
    val percentage = withContext(useCase.dispatcher) {
        useCase.computePercentage()
    }

    // Early cancellation due to missing data to create a notification
    if (percentage == null) return

    // Gather strings and behaviour necessary to create the notification
    val title = context.getString(
        /* resId = */ R.string.TRANS_WEEKLY_REPORT_AVAILABLE_TITLE,
    )
    // For example, 80 gives "20" in the less-time text, and 130 gives "30" in the more-time text;
    // exactly 100 takes the more-time branch with 0.
    val message = if (percentage < 100) {
        context.getString(
            /* resId = */ R.string.TRANS_WEEKLY_REPORT_AVAILABLE_LESS_TIME_MESSAGE,
            /* ...formatArgs = */ 100 - percentage,
        )
    } else {
        context.getString(
            /* resId = */ R.string.TRANS_WEEKLY_REPORT_AVAILABLE_MORE_TIME_MESSAGE,
            /* ...formatArgs = */ percentage - 100,
        )
    }
    val intent = a7.s_2(context).run {
        val fragmentId = R.id.homeFragment
        q()
        s()
        a7.s_2.r(this, fragmentId)
        p(
            bundleOf(
                "home_tab_arg" to "weekly_tab",
                "from_notification_arg" to "notification_1",
            )
        )
        j()
    }

    // Create the notification object
    val builder = NotificationCompat.Builder(
        context,
        "appgen_digital_health_usage_notif_channel"
    ).run {
        setContentTitle(title)
        setContentText(message)
        setSmallIcon(R.mipmap.ic_launcher)
        setStyle(NotificationCompat.BigTextStyle().bigText(message))
        // Tapping the notification also dismisses it.
        setAutoCancel(true)
        setContentIntent(intent)
        setPriority(NotificationCompat.PRIORITY_DEFAULT)
    }

    // Delegate notification creation to the Main thread
    withContext(Dispatchers.Main) {
        // The notifier runs on the Main dispatcher; the strings and builder are prepared
        // beforehand on the calling context.
        sundayReportNotifier(
            receiver,
            context,
            builder,
        )
    }
}
