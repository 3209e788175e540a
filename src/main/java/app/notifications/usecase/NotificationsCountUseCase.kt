package app.notifications.usecase

import app.date.DateBoundaries
import app.statistics.UsageStatsRepository
import permissions.NotificationsAccessPermissionChecker

/**
 * What counting one app's notifications of a period needs: the repository, the period bounds and
 * the notification-access check. [period] tells which period the holder serves (0 this week, 1 a
 * past day, 2 a past week, 3 today).
 */
class NotificationsCountUseCase(
    val notificationsRepository: UsageStatsRepository,
    val dateBoundaries: DateBoundaries,
    val permissionChecker: NotificationsAccessPermissionChecker,
    val period: Int,
)
