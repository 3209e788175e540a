/*
 * Decides whether to post the daily usage notification. After ensureScheduled, it stops if
 * ReportCheck with index 0 fails or if the two most used apps together fall below a threshold in
 * minutes. Otherwise it passes that usage to buildDailyNotification.
 */
package alarm.jobs

import android.content.Context
import com.garlano.digital_health_android.broadcast_receivers.DailyReportAlarmReceiver
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit
import app.usage.repository.getTwoMostUsedApps
import stats.permissions.ReportCheck

class DailyReportJob(
    private val receiver: DailyReportAlarmReceiver,
    private val context: Context
) {
    suspend fun run() {
        receiver.usageStatsRepository.ensureScheduled(true)

        if (!ReportCheck(receiver.appNameResolver, 0).check())
            return

        val remoteConfig = receiver.reportNotifier::remoteConfig
        val timeNeededValue = remoteConfig().getValue("time_needed_to_show_two_most_used_app_notif")
        // Only a value fetched from the remote config overrides the default of 240 minutes
        val timeNeededToShowTwoMostUsedAppNotif =
            if (timeNeededValue.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) timeNeededValue.asLong().toInt() else 240

        val usageTwoMostUsedApps = receiver.reportSettings.getTwoMostUsedApps()

        // Example: with the default of 240 minutes the threshold is 14,400,000 ms, so a total of 3
        // hours returns without a notification.
        if (usageTwoMostUsedApps.totalTimeUsed < TimeUnit.MINUTES.toMillis(
                timeNeededToShowTwoMostUsedAppNotif.toLong()
            )
        )
            return

        receiver.buildDailyNotification(context, usageTwoMostUsedApps)
    }
}
