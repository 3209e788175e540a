/*
 * Runs ResetAction as one atomic edit of the owner's preferences DataStore, suspending until
 * saved.
 */
package app.prefetch

import androidx.datastore.preferences.core.edit

class ResetLauncher(private val owner: SettingsStore) {

    suspend operator fun invoke() {
        owner.getDataStore(owner.application).edit(ResetAction(owner))
    }

}
