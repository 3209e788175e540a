package stats.permissions

import app.date.DateBoundaries
import app.prefetch.DataStoreSource
import appnotifications.AppNotificationsPermissionChecker
import dispatchers.IoDispatcher
import usageaccess.UsagePermissionChecker

/**
 * Dependencies shared by the permission checks; ioDispatcher may be null.
 */
class PermissionCheckers(
    val usagePermissionChecker: UsagePermissionChecker,
    val appNotificationsPermissionChecker: AppNotificationsPermissionChecker,
    val dataStoreDataSource: DataStoreSource,
    val timestampDataSource: DateBoundaries,
    val ioDispatcher: IoDispatcher?
) {
}
