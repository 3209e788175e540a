/*
 * Reads the current appRaterSessions count from one DataStore snapshot, or 0 if unset.
 */
package app.prefetch

import kotlinx.coroutines.flow.first

class PrefetchCount(private val owner: SettingsStore) {

    suspend operator fun invoke() = owner.getDataStore(owner.application).data.first()[owner.appRaterSessions] ?: 0

}
