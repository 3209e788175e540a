/*
 * Handles an alarm broadcast by posting a notification about an app that went unused. onReceive
 * calls goAsync and launches unusedAppReportDelayedJob in the receiver's own scope with the
 * pending result, the receiver and the context. That job calls back into scheduleDelay and
 * showUnusedAppNotification with a package name. The notification method resolves the app name and
 * builds a deep link to the home screen's daily tab. It then passes the builder to
 * unusedAppReportNotifier on the main thread.
 */
package com.garlano.digital_health_android.broadcast_receivers

import app.notifications.scheduling.ReportAlarmScheduler
import app.analytics.AnalyticsSender
import alarm.jobs.unusedAppReportDelayedJob
import alarm.jobs.unusedAppReportNotifier
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import applist.AppListSource
import com.garlano.digital_health_android.ui.screens.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notifications.NotificationRepository
import screen.time.tracker.digital.health.R
import app.statistics.StatsRepository
import unusedapps.UnusedAppHelper

@AndroidEntryPoint
class UnusedAppReportAlarmReceiver : HiltBroadcastReceiver() {

    @Inject lateinit var usageUseCase: AnalyticsSender

    @Inject lateinit var unusedAppHelper: UnusedAppHelper
    @Inject lateinit var dailyReportRepository: AppListSource
    @Inject lateinit var getApplicationNameUseCase: StatsRepository
    @Inject lateinit var notificationRepository: NotificationRepository
    @Inject lateinit var settingsRepository: ReportAlarmScheduler

    /**
     * SupervisorJob keeps a failed launch from cancelling the scope for later launches; nothing
     * here cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob())

    companion object {
        private const val defaultFlags = 0
    }

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // The PendingResult from goAsync keeps the broadcast open while the coroutine runs, and
        // the job must finish it.
        val pendingResult = goAsync()
        scope.launch {
            // A null package name means no notification this time; the broadcast is finished in
            // any case.
            unusedAppReportDelayedJob(pendingResult, this@UnusedAppReportAlarmReceiver, context)
        }
    }

    // Waits a random delay, then returns a notification id derived from the current time.
    internal suspend fun scheduleDelay(): Int {
        // Waits 0 to 999 ms. Ids from calls made in the same millisecond collide.
        delay(Random.nextLong(1000))
        return System.currentTimeMillis().hashCode()
    }

    internal suspend fun showUnusedAppNotification(context: Context, packageName: String) {
        // The display name is looked up from the package name and fills the title's single format
        // argument.
        val appName = getApplicationNameUseCase.getApplicationName(packageName)

        val title = context.getString(R.string.TRANS_UNUSED_APP_REPORT_NOTIFICATION_TITLE, appName)
        val description = context.getString(R.string.TRANS_UNUSED_APP_REPORT_NOTIFICATION_DESCRIPTION)

        // Unlike the weekly report, this link carries no report data, only the tab and the
        // notification marker.
        val notifIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_graph)
            .setComponentName(MainActivity::class.java)
            .setDestination(R.id.homeFragment)
            .setArguments(
                bundleOf(
                    "home_tab_arg" to "daily_tab",
                    "from_notification_arg" to "notification_5"
                )
            )
            .createPendingIntent()

        val notifBuilder = NotificationCompat.Builder(context, "appgen_digital_health_usage_notif_channel")
            .setContentTitle(title)
            .setContentText(description)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setStyle(NotificationCompat.BigTextStyle().bigText(description))
            .setAutoCancel(true)
            .setContentIntent(notifIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // The posting step runs on the main dispatcher, while the name lookup and building above
        // stay on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            unusedAppReportNotifier(this@UnusedAppReportAlarmReceiver, context, notifBuilder)
        }
    }
}
