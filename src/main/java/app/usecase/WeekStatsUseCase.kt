package app.usecase

import app.date.DateBoundaries
import app.statistics.UsageStatsRepository

/** What one app's notifications per day of this week need. */
class WeekStatsUseCase(
    val notificationsRepository: UsageStatsRepository,
    val dateBoundaries: DateBoundaries,
)
