package alarm.jobs

import android.content.Context
import com.garlano.digital_health_android.broadcast_receivers.UnusedAppReportAlarmReceiver
import kotlinx.coroutines.withContext

suspend fun unusedAppReportJob(receiver: UnusedAppReportAlarmReceiver, context: Context) {
    // Rescheduling comes first so the next alarm stays set even when this run returns early.
    receiver.unusedAppReportScheduler.ensureScheduled(checkUnusedAppNotif = true)

    val shouldShow = withContext(receiver.shouldShowUnusedAppReportNotifUseCase.dispatcher) {
        receiver.shouldShowUnusedAppReportNotifUseCase.invoke()
    }
    if (!shouldShow) return

    val unusedApp = withContext(receiver.getRandomUnusedAppUseCase.dispatcher) {
        receiver.getRandomUnusedAppUseCase.invoke()
    } ?: return
    UnusedAppReportAlarmReceiver.showUnusedAppNotification(receiver, context, unusedApp)
}
