package app.alarms

import app.session.flows.ReportWorkerFactory
import app.session.flows.ScheduleReportAlarmUseCase

/** Schedules the Sunday report's alarm unless one is pending, on the caller's dispatcher. */
class ScheduleSundayReportTask(private val useCase: ScheduleReportAlarmUseCase) {
    suspend fun run() = useCase.worker.firstWorker.ensureScheduled(false)
}

/** Cancels, for each of the five reports, the alarms that earlier versions of the app set. */
class CancelAlarmsTask(private val schedulers: ReportWorkerFactory) {
    fun run() = with(schedulers) {
        listOf(firstWorker, secondWorker, thirdWorker, fourthWorker, fifthWorker).forEach { it.cancelReports() }
    }
}
