/*
 * Handles the daily report alarm. onReceive keeps the broadcast open with goAsync and runs
 * DailyReportTimeoutJob with this receiver and the context. Two helpers serve that job.
 * generateNotificationId makes a time-based id. buildDailyNotification turns the two most used
 * apps into a notification, whose content intent targets R.id.homeFragment with daily-tab
 * arguments, and then runs DailyReportNotificationJob on the main dispatcher.
 */
package com.garlano.digital_health_android.broadcast_receivers

import a7.s_2
import app.analytics.AnalyticsSender
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import alarm.jobs.DailyReportNotificationJob
import alarm.jobs.DailyReportTimeoutJob
import app.statistics.StatsRepository
import dagger.hilt.android.AndroidEntryPoint
import app.domain.TwoMostUsedAppsData
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stats.permissions.PermissionCheckers
import app.notifications.scheduling.ReportAlarmScheduler
import screen.time.tracker.digital.health.R
import settings.NotificationSettings
import app.usage.repository.SessionStatisticsGateway
import remoteconfig.AnalyticsLogger

@AndroidEntryPoint
class DailyReportAlarmReceiver : HiltBroadcastReceiver() {
    companion object {
        const val requestCode: Int = 0
    }
    @Inject
    lateinit var reportNotifier: AnalyticsLogger
    @Inject
    lateinit var analyticsSender: AnalyticsSender
    @Inject
    lateinit var appNameResolver: PermissionCheckers
    @Inject
    internal lateinit var reportSettings: SessionStatisticsGateway
    @Inject
    lateinit var getApplicationNameUseCase: StatsRepository
    @Inject
    lateinit var notificationSettings: NotificationSettings
    @Inject
    lateinit var usageStatsRepository: ReportAlarmScheduler
    /**
     * With a SupervisorJob, one failed child does not cancel the scope. Since no dispatcher is
     * given, launched coroutines run on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob())
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        val pendingResult = goAsync()

        scope.launch {
            DailyReportTimeoutJob(pendingResult, this@DailyReportAlarmReceiver, context).run()
        }
    }

    // Waits a random time, then derives the notification id from the current time
    internal suspend fun generateNotificationId(): Int {
        // Random.nextLong(1000) waits 0 to 999 ms. Long.hashCode xors the upper and lower 32 bits,
        // so the resulting id can be negative.
        delay(Random.nextLong(1000))
        return System.currentTimeMillis().hashCode()
    }

    internal suspend fun buildDailyNotification(context: Context, statsGateway: TwoMostUsedAppsData) {
        val notificationTitle = context.getString(R.string.TRANS_DAILY_REPORT_TWO_MOST_USED_APPS_NOTIFICATION_TITLE)
        // If either app is missing, the method returns without building or showing a notification.
        val twoMostUsedApp1 = statsGateway.firstMostUsedApp ?: return
        val twoMostUsedApp2 = statsGateway.secondMostUsedApp ?: return

        val twoMostUsedAppName1 = getApplicationNameUseCase.getApplicationName(twoMostUsedApp1)
        val twoMostUsedAppName2 = getApplicationNameUseCase.getApplicationName(twoMostUsedApp2)
        // The format receives the first app's name, then the second's.
        val description = context.getString(
            R.string.TRANS_DAILY_REPORT_TWO_MOST_USED_APPS_NOTIFICATION_DESCRIPTION,
            twoMostUsedAppName1,
            twoMostUsedAppName2,
        )

        val navDeepLinkBuilder = s_2(context)
        navDeepLinkBuilder.q()
        navDeepLinkBuilder.s()
        s_2.r(navDeepLinkBuilder, R.id.homeFragment)
        // The arguments select the daily tab and the day given by the report's millisecond
        // timestamp, and they tag the notification as the source of the visit.
        navDeepLinkBuilder.p(
            bundleOf(
                "home_tab_arg" to "daily_tab",
                "day_tab_timestamp_selected" to statsGateway.timestampInMs,
                "from_notification_arg" to "notification_4"
            ))

        val navPendingIntent : PendingIntent = navDeepLinkBuilder.j()

        // On Android 8 and later, this channel id must match an already created channel or the
        // notification is not shown; setAutoCancel removes it when tapped.
        val notificationBuilder = NotificationCompat.Builder(context, "appgen_digital_health_usage_notif_channel")
            .setContentTitle(notificationTitle)
            .setContentText(description)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setStyle(NotificationCompat.BigTextStyle().bigText(description))
            .setAutoCancel(true)
            .setContentIntent(navPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // The job runs on the main dispatcher, and this method suspends until it finishes.
        withContext(Dispatchers.Main) {
            DailyReportNotificationJob(this@DailyReportAlarmReceiver, context, notificationBuilder).run()
        }
    }
}
