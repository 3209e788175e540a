/*
 * Returns true unless prefetchWorkEmpty is stored as true; a missing key also gives true.
 */
package app.prefetch

import kotlinx.coroutines.flow.first

class PrefetchEmptyCheck(private val owner: SettingsStore) {

    suspend operator fun invoke() = owner.getDataStore(owner.application).data.first()[owner.prefetchWorkEmpty] != true

}
