package app.layouts

import androidx.datastore.preferences.core.edit
import app.prefetch.SettingsStore
import kotlinx.coroutines.CoroutineDispatcher
import permission.notifications.BackgroundSyncStarter

/**
 * A start-up check of a screen, run on [dispatcher]. It is built from two of the app's
 * collaborators (the remote config, the settings store, the app-notification checker) and reads
 * the ones it holds.
 */
class IncludedLayouts(first: Any, second: Any, val dispatcher: CoroutineDispatcher) {

    private val notificationChecker = listOf(first, second).filterIsInstance<BackgroundSyncStarter>().firstOrNull()
    private val settings = listOf(first, second).filterIsInstance<SettingsStore>().firstOrNull()

    /** True when the app's own notifications are turned off. */
    fun isNotificationsDisabled(): Boolean = notificationChecker?.isGranted() == false

    /**
     * True once per install (the settings store keeps the notifications popup state), on the
     * first check that finds the app's notifications off: the home screen then asks for them.
     */
    suspend fun shouldOpenNotificationDialog(): Boolean {
        val store = settings ?: return false
        if (notificationChecker?.isGranted() != false) return false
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
