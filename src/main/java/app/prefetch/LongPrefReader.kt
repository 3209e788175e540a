/*
 * Reads the daily report's last-sent time once, or 0 when unset.
 */
package app.prefetch

import kotlinx.coroutines.flow.first

suspend fun SettingsStore.longPrefReader(): Long {
	return getDataStore(application).data.first()[KEY_LAST_TIME_DAILY_REPORT_WAS_SENT] ?: 0
}
