/*
 * Forces rescheduling first. It then shows the unused-app notification only when the daily-report
 * check returns true and a package name is found.
 */
package alarm.jobs

import android.content.Context
import com.garlano.digital_health_android.broadcast_receivers.UnusedAppReportAlarmReceiver
import kotlinx.coroutines.withContext

suspend fun unusedAppReportJob(receiver: UnusedAppReportAlarmReceiver, context: Context) {
    // This runs before either check, so rescheduling happens even when no notification is shown.
    receiver.settingsRepository.ensureScheduled(force = true)

    val shouldShow = withContext(receiver.dailyReportRepository.dispatcher) {
        receiver.dailyReportRepository.invoke()
    }
    if (!shouldShow) return

    val unusedApp = withContext(receiver.unusedAppHelper.dispatcher) {
        receiver.unusedAppHelper.getUnusedAppPackageName()
    } ?: return
    receiver.showUnusedAppNotification(context, unusedApp)
}
