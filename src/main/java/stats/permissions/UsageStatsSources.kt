/*
 * Holds the statistics repository, the clock and the notifications-access checker as one bundle,
 * with no behaviour of its own.
 */
package stats.permissions

import app.date.DateBoundaries
import app.statistics.UsageStatsRepository
import permissions.NotificationsAccessPermissionChecker

class UsageStatsSources(
    val statisticsDataSource: UsageStatsRepository,
    val timestampDataSource: DateBoundaries,
    val notificationsAccessPermissionChecker: NotificationsAccessPermissionChecker
) {
}
