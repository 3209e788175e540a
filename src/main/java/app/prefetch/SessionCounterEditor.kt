/*
 * Adds one to the session count in a single edit; unset counts as 0.
 */
package app.prefetch

import androidx.datastore.preferences.core.edit

suspend fun SettingsStore.sessionCounterEditor() {
	getDataStore(application).edit {
		it[KEY_NUM_SESSIONS_FOR_NOTIFICATIONS_POPUP] = (it[KEY_NUM_SESSIONS_FOR_NOTIFICATIONS_POPUP] ?: 0) + 1
	}
}
