/*
 * Runs ClearAction as one atomic edit of the owner's preferences DataStore.
 */
package app.prefetch

import androidx.datastore.preferences.core.edit

class ClearLauncher(private val owner: SettingsStore) {

    suspend operator fun invoke() {
        owner.getDataStore(owner.application).edit(ClearAction(owner))
    }

}
