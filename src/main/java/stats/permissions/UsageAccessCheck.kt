package stats.permissions

class UsageAccessCheck(
    private val permissionCheckers : PermissionCheckers
) {
    suspend fun check() : Boolean {
        val lastPermissionCheckTime = permissionCheckers.dataStoreDataSource.lastPermissionCheckTime()
        // Now must be strictly later than addDaysTo(6, last check). This is evaluated even
        // when a permission is missing.
        var conditionMet = permissionCheckers.timestampDataSource.addDaysTo(6, lastPermissionCheckTime) < permissionCheckers.timestampDataSource.now()
        // Both usage and app notification permissions must be granted as well.
        if (permissionCheckers.usagePermissionChecker.isGranted() &&
            permissionCheckers.appNotificationsPermissionChecker.isGranted() &&
            conditionMet
        ) {

            return true
        } else {
            return false
        }
    }
}
