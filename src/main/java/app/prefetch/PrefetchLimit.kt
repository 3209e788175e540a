/*
 * Returns the stored capLimit from the current preferences, or 0L when never written.
 */
package app.prefetch

import kotlinx.coroutines.flow.first

class PrefetchLimit(private val owner: SettingsStore) {

    suspend operator fun invoke(): Long = owner.getDataStore(owner.application).data.first()[owner.capLimit] ?: 0L

}
