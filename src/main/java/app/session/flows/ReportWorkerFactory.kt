package app.session.flows

import android.content.Context
import app.notifications.scheduling.ReportAlarmScheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The five report alarms' schedulers, in the order a reboot schedules them (Sunday report, most
 * used app, midweek device usage, daily report, unused app), and the dispatcher their scheduling
 * runs on.
 */
class ReportWorkerFactory(
    val context: Context,
    val firstWorker: ReportAlarmScheduler,
    val secondWorker: ReportAlarmScheduler,
    val thirdWorker: ReportAlarmScheduler,
    val fourthWorker: ReportAlarmScheduler,
    val fifthWorker: ReportAlarmScheduler,
    val dispatcher: CoroutineDispatcher
) {
    /** The use case scheduling the report at [position] (0 to 4) of that order. */
    fun useCase(position: Int) = ScheduleReportAlarmUseCase(this, position)
}

/** Schedules one report's alarm, unless one is pending, on the factory's dispatcher. */
class ScheduleReportAlarmUseCase(val worker: ReportWorkerFactory, val position: Int) {
    val dispatcher: CoroutineDispatcher get() = worker.dispatcher

    suspend operator fun invoke() = withContext(
        dispatcher,
        when (position) {
            0 -> SuspendTaskD(worker)
            1 -> SuspendTaskC(worker)
            2 -> SuspendTaskB(worker)
            3 -> SuspendTaskA(worker)
            else -> SuspendTaskE(worker)
        }
    )

    // The names the start's schedulers call, each on the use case of its own report.
    suspend fun scheduleWeeklyMostUsedAppsReportAlarm() = invoke()

    suspend fun scheduleMidWeekDeviceUsageReportAlarm() = invoke()

    suspend fun scheduleDailyReportAlarm() = invoke()

    suspend fun scheduleUnusedAppReportAlarm() = invoke()
}
