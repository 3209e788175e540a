/*
 * Groups the permission checkers, stored values, clock and optional IO dispatcher that
 * RecentUsageCheck and UsageAccessCheck read; it holds no logic of its own.
 */
package stats.permissions

import app.date.DateBoundaries
import app.prefetch.DataStoreSource
import permission.notifications.BackgroundSyncStarter
import app.threading2.IoDispatcher
import permissions.UsagePermissionChecker

class PermissionCheckers(
    val usagePermissionChecker: UsagePermissionChecker,
    val appNotificationsPermissionChecker: BackgroundSyncStarter,
    val dataStoreDataSource: DataStoreSource,
    val timestampDataSource: DateBoundaries,
    val ioDispatcher: IoDispatcher?
) {
}
