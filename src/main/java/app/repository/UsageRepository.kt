package app.repository

import app.prefetch.DataStoreSource
import app.prefetch.SettingsStore
import app.prefetch.prefsEditor

/** What the usage-access page does before it ends onboarding. */
class UsageRepository(private val dataStoreSource: DataStoreSource) {

    /** Marks onboarding consumed, so the next start opens the main screen. */
    suspend fun refresh() = (dataStoreSource as SettingsStore).prefsEditor()
}
