package usecase

import app.usage.sync.UsageSyncManager
import kotlinx.coroutines.CoroutineDispatcher
import permissions.UsagePermissionChecker

/**
 * Brings the stored usage up to date with the system's usage events when the app starts, as the
 * usage workers do only while usage access is granted: without it the system hands no events, and
 * a sync would still mark those hours as synced.
 */
class UpdateEventsOnAppStartUseCase(
    private val syncManager: UsageSyncManager,
    private val usagePermissionChecker: UsagePermissionChecker,
    val dispatcher: CoroutineDispatcher,
) {
    suspend fun updateEventsOnAppStart() {
        if (usagePermissionChecker.hasUsagePermission()) syncManager.runSync()
    }
}
