/*
 * Stores the clock's current time as the app's last-use time.
 */
package app.prefetch

import androidx.datastore.preferences.core.edit

suspend fun SettingsStore.launchTimeEditor() {
	getDataStore(application).edit {
		it[KEY_LAST_TIME_APP_WAS_USED] = clock.now()
	}
}
