/*
 * Reads prefetchDuration from the first DataStore snapshot, defaulting to 0L when absent.
 */
package app.prefetch

import kotlinx.coroutines.flow.first

class PrefetchDuration(private val owner: SettingsStore) {

    suspend operator fun invoke() = owner.getDataStore(owner.application).data.first()[owner.prefetchDuration] ?: 0L

}
