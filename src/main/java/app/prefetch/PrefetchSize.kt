/*
 * Reads prefetchSize from one preferences snapshot, falling back to 0L if absent.
 */
package app.prefetch

import kotlinx.coroutines.flow.first

class PrefetchSize(private val owner: SettingsStore) {

    suspend operator fun invoke() = owner.getDataStore(owner.application).data.first()[owner.prefetchSize] ?: 0L

}
