package app.prefetch

import androidx.datastore.preferences.core.MutablePreferences

/** Starts the app rater over: no sessions counted, not yet consumed. */
class ClearAction(private val owner: SettingsStore) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.remove(owner.appRaterSessions)
        preferences.remove(owner.prefetchWorkEmpty)
    }
}

/** Marks the app rater consumed, so it is not shown again. */
class ResetAction(private val owner: SettingsStore) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[owner.prefetchWorkEmpty] = true
    }
}
