/*
 * Returns the firstDatabaseUpdate timestamp that DefaultTimestampLauncher writes, or 0L before it
 * has run.
 */
package app.prefetch

import kotlinx.coroutines.flow.first

class PrefetchTotal(private val owner: SettingsStore) {

    suspend operator fun invoke() = owner.getDataStore(owner.application).data.first()[owner.firstDatabaseUpdate] ?: 0L

}
