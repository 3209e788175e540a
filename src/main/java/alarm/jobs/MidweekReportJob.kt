/*
 * Builds the midweek device usage notification and hands it to MidweekNotificationJob. After
 * ensureScheduled, it returns if there is no context or if ReportCheck with index 1 fails.
 * Otherwise it formats this week's total usage into the title and builds a deep link to the home
 * screen's weekly tab for the current week. It then posts the notification on the main dispatcher.
 */
package alarm.jobs

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import com.garlano.digital_health_android.ui.screens.MainActivity
import com.garlano.digital_health_android.broadcast_receivers.MidweekDeviceUsageReportAlarmReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import screen.time.tracker.digital.health.R
import util.FormatUtils.formatDuration
import app.usage.repository.getTotalUsageThisWeek
import stats.permissions.ReportCheck

class MidweekReportJob(
    private val receiver: MidweekDeviceUsageReportAlarmReceiver,
    private val context: Context?
) {
    suspend fun run() {
        receiver.usageStatsRepository.ensureScheduled(true)

        // The null check comes after ensureScheduled, so that call still runs when no context is
        // given.
        if (context == null)
            return

        if (!ReportCheck(receiver.appNameResolver, 1).check())
            return

        val totalUsageThisWeek = receiver.deviceUsageSettings.getTotalUsageThisWeek()

        // This is passed as the selected week, so tapping the notification opens the week that
        // starts at this timestamp.
        val currentWeekStartMillisTimestamp = receiver.appNameResolver.timestampDataSource.startOfThisWeek()

        val formattedTotalUsage = formatDuration(context, totalUsageThisWeek)

        val notificationTitle = context.getString(
            R.string.TRANS_MIDWEEK_DEVICE_USAGE_NOTIFICATION_TITLE,
            formattedTotalUsage
        )

        val pendingIntent = NavDeepLinkBuilder(context).apply {
            setGraph(R.navigation.nav_graph)
            setComponentName(MainActivity::class.java)
            setDestination(R.id.homeFragment)
            setArguments(
                bundleOf(
                    "home_tab_arg" to "weekly_tab",
                    "week_tab_timestamp_selected" to currentWeekStartMillisTimestamp,
                    "from_notification_arg" to "notification_3"
                )
            )
        }.createPendingIntent()

        val notifBuilder = NotificationCompat.Builder(
            context,
            "appgen_digital_health_usage_notif_channel"
        ).apply {
            setContentTitle(notificationTitle)
            setSmallIcon(R.mipmap.ic_launcher)
            setAutoCancel(true)
            setContentIntent(pendingIntent)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
        }

        // The notification is posted on the main thread, and run returns only after
        // MidweekNotificationJob finishes, still inside the caller's timeout.
        withContext(Dispatchers.Main) {
            MidweekNotificationJob(receiver, context, notifBuilder).run()
        }
    }
}
