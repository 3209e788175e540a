/*
 * Reads the onboarding-consumed flag once, treating an absent key as false.
 */
package app.prefetch

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun SettingsStore.consumedStateLoader(): Boolean {
	return getDataStore(application).data.map { it[KEY_ONBOARDING_CONSUMED_STATE] }.first() ?: false
}
