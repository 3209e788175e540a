/*
 * Casts the helper's store to SettingsStore, which fails with ClassCastException for any other
 * type, and runs one reset step through it.
 */
package app.rater

import app.prefetch.ResetLauncher
import app.prefetch.SettingsStore
import app.helpers.TaggedDelegateHelper
import kotlinx.coroutines.withContext

class RaterConfigCoroutine(
    private val holder: TaggedDelegateHelper
) {
    suspend fun run() {
        val store = holder.store as SettingsStore
        // Suspends until ResetLauncher completes on the store's dispatcher.
        withContext(store.dispatcher) { ResetLauncher(store)() }
    }
}
