/*
 * Marks onboarding consumed, the flag that consumedStateLoader reads back.
 */
package app.prefetch

import androidx.datastore.preferences.core.edit

suspend fun SettingsStore.prefsEditor() {
	getDataStore(application).edit {
		it[KEY_ONBOARDING_CONSUMED_STATE] = true
	}
}
