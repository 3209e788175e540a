package app.rater

import app.prefetch.ResetLauncher
import app.prefetch.SettingsStore
import app.store.StoreHolder
import kotlinx.coroutines.withContext

class RaterConfigCoroutine(
    private val holder: StoreHolder
) {
    suspend fun run() {
        // Throws ClassCastException if the store is not a SettingsStore.
        val store = holder.store as SettingsStore
        // Suspends until ResetLauncher completes in store.scope.
        withContext(store.scope, ResetLauncher(store))
    }
}
