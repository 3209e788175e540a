/*
 * Handles an alarm broadcast by posting a notification about the week's most used app. onReceive
 * calls goAsync and launches a job in the receiver's own scope. It passes that job the pending
 * result, the receiver and the context, and the job calls back into scheduleDelay and
 * showMostUsedAppNotification. The notification method builds a title and a deep link from a
 * MostUsedAppNotifReportData. It then hands the finished builder to a second job on the main
 * thread.
 */
package com.garlano.digital_health_android.broadcast_receivers

import app.notifications.scheduling.ReportAlarmScheduler
import app.analytics.AnalyticsSender
import alarm.jobs.MostUsedAppDelayedCoroutine
import alarm.jobs.MostUsedAppNotifyCoroutine
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import permission.notifications.BackgroundSyncStarter
import com.garlano.digital_health_android.ui.screens.MainActivity
import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import dagger.hilt.android.AndroidEntryPoint
import util.FormatUtils.formatDuration as formatUsageTime
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.UsagePermissionChecker
import app.domain.MostUsedAppNotifReportData
import screen.time.tracker.digital.health.R
import app.statistics.StatsRepository
import app.usage.repository.CounterStatisticsGateway

@AndroidEntryPoint
class MostUsedAppThisWeekAlarmReceiver : HiltBroadcastReceiver() {

    @Inject lateinit var weeklyUsageUseCase: AnalyticsSender
    @Inject internal lateinit var notificationHelper: CounterStatisticsGateway
    @Inject lateinit var usageRepository: BackgroundSyncStarter
    @Inject lateinit var getApplicationNameUseCase: StatsRepository
    @Inject lateinit var usagePermissionChecker: UsagePermissionChecker
    @Inject lateinit var settingsRepository: ReportAlarmScheduler

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later launches on this
     * instance still run; nothing here cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob())

    companion object {
        private const val defaultFlags = 0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // goAsync keeps the broadcast open after onReceive returns so the coroutine can finish.
        // The returned PendingResult has to be finished, or the system treats the broadcast as
        // still running.
        val pendingResult = goAsync()
        scope.launch {
            // A null context, missing usage access or a null report posts nothing, and the
            // broadcast is finished in any case.
            MostUsedAppDelayedCoroutine(pendingResult, this@MostUsedAppThisWeekAlarmReceiver, context)
        }
    }

    // Waits a random delay, then returns a notification id derived from the current time.
    internal suspend fun scheduleDelay(): Int {
        // Random.nextLong(1000) waits 0 to 999 ms. Long.hashCode folds the high 32 bits into the
        // low 32, so two calls in the same millisecond get the same id.
        delay(Random.nextLong(1000))
        return System.currentTimeMillis().hashCode()
    }

    internal suspend fun showMostUsedAppNotification(context: Context, data: MostUsedAppNotifReportData) {

        // The title takes two format arguments in this order: the week's usage time formatted by
        // formatUsageTime, then the app name looked up from its application id.
        val title = context.getString(
            R.string.TRANS_MOST_USED_APP_NOTIF_TITLE,
            formatUsageTime(context, data.mostUsedApp.timeUsedInMs),
            getApplicationNameUseCase.getApplicationName(data.mostUsedApp.applicationId)
        )
        val description = context.getString(R.string.TRANS_MOST_USED_APP_NOTIF_DESCRIPTION)

        val navArg = ListOfAppsArg(data.mostUsedAppsOrdered, TIME_TYPE.WEEK, data.weekTimestampReportOf)

        // The deep link opens MainActivity at homeFragment. The three keys and their string values
        // are delivered in the destination's argument bundle under exactly these names.
        val notifIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_graph)
            .setComponentName(MainActivity::class.java)
            .setDestination(R.id.homeFragment)
            .setArguments(
                bundleOf(
                    "home_tab_arg" to "weekly_tab",
                    "weekly_most_used_app_report_arg" to navArg,
                    "from_notification_arg" to "notification_2"
                )
            )
            .createPendingIntent()

        val notifBuilder = NotificationCompat.Builder(context, "appgen_digital_health_usage_notif_channel")
            .setContentTitle(title)
            .setContentText(description)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setStyle(NotificationCompat.BigTextStyle().bigText(description))
            .setContentIntent(notifIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        // Only the posting step switches to the main dispatcher. The string and builder work above
        // runs on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            MostUsedAppNotifyCoroutine(this@MostUsedAppThisWeekAlarmReceiver, context, notifBuilder)
        }
    }
}
