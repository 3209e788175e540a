/*
 * Reads capMetered from the current preferences snapshot; an unset key counts as true.
 */
package app.prefetch

import kotlinx.coroutines.flow.first

class PrefetchFlagCheck(private val owner: SettingsStore) {

    suspend operator fun invoke(): Boolean = owner.getDataStore(owner.application).data.first()[owner.capMetered] ?: true

}
