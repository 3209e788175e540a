/*
 * Reads the unused-app daily report's last-sent time, or 0 when unset.
 */
package app.prefetch

import kotlinx.coroutines.flow.first

suspend fun SettingsStore.longPrefReaderAlt(): Long {
	return getDataStore(application).data.first()[KEY_LAST_TIME_DAILY_UNUSED_APP_REPORT_WAS_SENT] ?: 0
}
