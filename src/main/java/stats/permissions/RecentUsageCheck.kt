/*
 * Returns true only when both checkers report a grant and more than five days have passed since
 * the stored recent-usage display time.
 */
package stats.permissions

import java.util.concurrent.TimeUnit

class RecentUsageCheck(
    private val permissionCheckers : PermissionCheckers
) {
    suspend fun check() : Boolean {

        val lastRecentUsageUiDisplayed = permissionCheckers.dataStoreDataSource.lastRecentUsageUiDisplayedTime()
        // Strictly greater, so exactly five days (432,000,000 ms) still gives false.
        var condition = TimeUnit.DAYS.toMillis(5) < permissionCheckers.timestampDataSource.now() - lastRecentUsageUiDisplayed
        if (permissionCheckers.usagePermissionChecker.isGranted() &&
            permissionCheckers.appNotificationsPermissionChecker.isGranted() &&
            condition
        ) {
            return true
        } else {
            return false
        }
    }
}
