package alarm.jobs

import android.content.Context
import com.garlano.digital_health_android.broadcast_receivers.MostUsedAppThisWeekAlarmReceiver
import app.usage.repository.getMostUsedAppThisWeek
import kotlinx.coroutines.withContext

/**
 * The weekly alarm is rescheduled before any early return, so a missing context or permission
 * still leaves the next alarm in place.
 */
internal suspend fun MostUsedAppReportCoroutine(
    receiver: MostUsedAppThisWeekAlarmReceiver,
    context: Context?,
) {
    // Keep the weekly alarm scheduled
    receiver.settingsRepository.ensureScheduled(
        force = true
    )

    // Nothing to show without a context
    context ?: return

    // Make sure the usageStats permission is granted
    if (!receiver.usagePermissionChecker.hasUsagePermission()) return

    // Make sure app notifications are allowed
    if (!receiver.usageRepository.isGranted()) return

    // Create and send the Most Used App notification
    val useCase = receiver.notificationHelper
    // The lookup runs on the use case's dispatcher; a null result ends the job without posting
    // anything.
    val notificationData = withContext(useCase.dispatcher) {
        useCase.getMostUsedAppThisWeek()
    } ?: return
    receiver.showMostUsedAppNotification(context, notificationData)
}
