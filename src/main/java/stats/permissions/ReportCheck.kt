package stats.permissions

import app.prefetch.SettingsStore
import app.prefetch.longPrefReader

/**
 * Whether a report notification may be shown: kind 0 the daily report, which needs usage access,
 * app notifications and no daily report sent yet today; kind 1 the mid-week report, which needs
 * both permissions.
 */
class ReportCheck(
    private val permissionCheckers: PermissionCheckers,
    private val kind: Int
) {
    suspend fun check(): Boolean {
        if (!permissionCheckers.usagePermissionChecker.isGranted() ||
            !permissionCheckers.appNotificationsPermissionChecker.isGranted()
        ) {
            return false
        }
        return when (kind) {
            // The cast throws ClassCastException unless the store is a SettingsStore.
            0 -> (permissionCheckers.dataStoreDataSource as SettingsStore).longPrefReader() <
                permissionCheckers.timestampDataSource.startOfToday()
            else -> true
        }
    }
}
