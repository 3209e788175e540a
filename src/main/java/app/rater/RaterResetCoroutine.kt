package app.rater

import app.model.ActivityMainBinding
import app.prefetch.SessionCounterEditor
import app.prefetch.SettingsStore
import kotlinx.coroutines.withContext

class RaterResetCoroutine(
    private val holder: ActivityMainBinding
) {
    suspend fun run() {
        // Throws ClassCastException if the holder's store is not a SettingsStore.
        val store = holder.store as SettingsStore
        // Suspends until SessionCounterEditor finishes, running it in store.scope rather than the
        // caller's context.
        withContext(store.scope, SessionCounterEditor(store))
    }
}
