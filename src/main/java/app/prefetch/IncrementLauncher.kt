/*
 * Increments the appRaterSessions count in one DataStore edit; a missing key starts at 1, so two
 * calls on empty storage give 2.
 */
package app.prefetch

import androidx.datastore.preferences.core.edit

class IncrementLauncher(private val owner: SettingsStore) {

    suspend operator fun invoke() {
        owner.getDataStore(owner.application).edit { preferences ->
            if (!preferences.contains(owner.appRaterSessions)) {
                preferences[owner.appRaterSessions] = 1
            } else {
                preferences[owner.appRaterSessions] = (preferences[owner.appRaterSessions] ?: 0) + 1
            }
        }
    }

}
