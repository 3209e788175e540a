package app.rater

import app.analytics.ActivityMainBinding
import app.prefetch.sessionCounterEditor
import app.prefetch.SettingsStore
import kotlinx.coroutines.withContext

class RaterResetCoroutine(
    private val holder: ActivityMainBinding
) {
    suspend fun run() {
        // Throws ClassCastException if the holder's store is not a SettingsStore.
        val store = holder.repository as SettingsStore
        // Suspends until the session counter edit finishes, running it on the store's dispatcher
        // rather than the caller's context.
        withContext(store.dispatcher) { store.sessionCounterEditor() }
    }
}
