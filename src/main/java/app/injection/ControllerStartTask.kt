package app.injection

import androidx.core.content.edit
import app.prefetch.IncrementLauncher
import app.prefetch.SettingsStore
import app.prefetch.sessionCounterEditor

/**
 * A session starts when the app comes to the foreground: the session counts that the app-open ad,
 * the rater and the notifications popup go by grow by one.
 */
class ControllerStartTask(private val controller: SessionDependencies) {
    suspend fun run() {
        val prefs = controller.sessionsTracker.prefs
        prefs.edit { putLong(SESSION_COUNT, prefs.getLong(SESSION_COUNT, 0L) + 1L) }
        val store = controller.dataStore as SettingsStore
        IncrementLauncher(store)()
        store.sessionCounterEditor()
    }

    companion object {
        const val SESSION_COUNT = "app.sessions.count"
    }
}
