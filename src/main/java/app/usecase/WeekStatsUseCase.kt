package app.usecase

import app.date.DateBoundaries
import app.statistics.UsageStatsRepository

/** This week's bounds and one app's notifications per day of it. */
class WeekStatsUseCase(
    val notificationsRepository: UsageStatsRepository,
    val dateBoundaries: DateBoundaries,
) {
    fun getCurrentWeekTimestamp(): Long = dateBoundaries.startOfThisWeek()
}
