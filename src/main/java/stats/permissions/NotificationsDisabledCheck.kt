/*
 * Returns true only when the notifications checker reports no grant and the data source says the
 * disabled-notification message was not yet shown.
 */
package stats.permissions

import app.layouts.IncludedLayouts

class NotificationsDisabledCheck(
    val dataStore: IncludedLayouts
) {
    suspend fun check() : Boolean {
        val appNotificationsPermissionChecker = dataStore.appNotificationsPermissionChecker
        if (appNotificationsPermissionChecker.isGranted()) {
            return false
        }
        return !dataStore.dataStoreDataSource.wasDisabledNotificationShown()
    }
}
