/*
 * Records the start of today, not the current time, as the report's send time.
 */
package app.prefetch

import androidx.datastore.preferences.core.edit

suspend fun SettingsStore.reportTimeEditor() {
	getDataStore(application).edit {
		it[KEY_LAST_TIME_DAILY_REPORT_WAS_SENT] = clock.startOfToday()
	}
}
