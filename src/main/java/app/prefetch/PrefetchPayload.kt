/*
 * Returns the stored prefetchPayload, or null when the key was never written.
 */
package app.prefetch

import kotlinx.coroutines.flow.first

class PrefetchPayload(private val owner: SettingsStore) {

    suspend operator fun invoke() = owner.getDataStore(owner.application).data.first()[owner.prefetchPayload]

}
