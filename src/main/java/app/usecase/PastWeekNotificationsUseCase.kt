package app.usecase

import app.date.DateBoundaries
import app.statistics.UsageStatsRepository

/** One app's notifications per day of a past week; the component sets both fields after building it. */
class PastWeekNotificationsUseCase(val kind: Int) {
    lateinit var first: UsageStatsRepository
    lateinit var second: DateBoundaries

    val notificationsRepository: UsageStatsRepository get() = first
    val dateBoundaries: DateBoundaries get() = second
}
