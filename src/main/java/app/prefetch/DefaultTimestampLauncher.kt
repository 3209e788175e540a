/*
 * Stores the given timestamp under firstDatabaseUpdate only once; later calls leave the stored
 * value alone, so the earliest write wins.
 */
package app.prefetch

import androidx.datastore.preferences.core.edit

class DefaultTimestampLauncher(private val owner: SettingsStore, private val timestamp: Long) {

    suspend operator fun invoke() {
        owner.getDataStore(owner.application).edit { preferences ->
            if (!preferences.contains(owner.firstDatabaseUpdate)) {
                preferences[owner.firstDatabaseUpdate] = timestamp
            }
        }
    }

}
