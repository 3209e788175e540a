package app.layouts

import androidx.datastore.preferences.core.edit
import app.prefetch.DataStoreSource
import app.prefetch.SettingsStore
import app.threading2.IoDispatcher
import permission.notifications.BackgroundSyncStarter
import stats.permissions.NotificationsDisabledCheck

/**
 * The settings store, the app-notifications permission check and the dispatcher that the
 * notification prompts read together.
 */
class IncludedLayouts(
    val dataStoreDataSource: DataStoreSource,
    val appNotificationsPermissionChecker: BackgroundSyncStarter,
    val dispatcher: IoDispatcher,
) {
    /** True while the app's notifications are off and the prompt about it was not shown yet. */
    suspend fun isNotificationsDisabled(): Boolean = NotificationsDisabledCheck(this).check()

    /**
     * True once per install (the settings store keeps the notifications popup state), on the
     * first check that finds the app's notifications off: the home screen then asks for them.
     */
    suspend fun shouldOpenNotificationDialog(): Boolean {
        val store = dataStoreDataSource as? SettingsStore ?: return false
        if (appNotificationsPermissionChecker.isGranted()) return false
        var firstTime = false
        store.getDataStore(store.application).edit {
            if (it[store.prefetchPayload] == null) {
                it[store.prefetchPayload] = "shown"
                firstTime = true
            }
        }
        return firstTime
    }
}
