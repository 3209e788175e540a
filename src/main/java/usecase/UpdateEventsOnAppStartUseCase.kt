package usecase

import app.usage.sync.UsageSyncManager
import kotlinx.coroutines.CoroutineDispatcher

/** Brings the stored usage up to date with the system's usage events when the app starts. */
class UpdateEventsOnAppStartUseCase(private val syncManager: UsageSyncManager, val dispatcher: CoroutineDispatcher) {
    suspend fun updateEventsOnAppStart() = syncManager.runSync()
}
