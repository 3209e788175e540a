package app.notifications.usecase

import app.date.DateBoundaries
import app.statistics.UsageStatsRepository

/** What one app's notifications per hour of a day need; [period] 0 is a past day, 1 today. */
class NotificationsPerHourUseCase(
    val notificationsRepository: UsageStatsRepository,
    val dateBoundaries: DateBoundaries,
    val period: Int,
)
