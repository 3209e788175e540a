/*
 * Sets the first-launch flag to false, skipping the write when already false.
 */
package app.prefetch

import androidx.datastore.preferences.core.edit

suspend fun SettingsStore.firstLaunchEditor() {
	getDataStore(application).edit {
		if (it[KEY_IS_FIRST_LAUNCH] == false) {
			return@edit
		}

		it[KEY_IS_FIRST_LAUNCH] = false
	}
}
