package applist

import app.prefetch.SettingsStore
import app.prefetch.longPrefReaderAlt
import kotlinx.coroutines.CoroutineDispatcher
import permission.notifications.BackgroundSyncStarter
import permissions.UsagePermissionChecker

/**
 * Whether the unused-app report may be posted: usage access and app notifications are granted and
 * no unused-app report was posted yet today.
 */
class AppListSource(
    private val usagePermissionChecker: UsagePermissionChecker,
    private val appNotificationsPermissionChecker: BackgroundSyncStarter,
    private val settingsStore: SettingsStore,
    val dispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke(): Boolean =
        usagePermissionChecker.hasUsagePermission() &&
            appNotificationsPermissionChecker.isGranted() &&
            settingsStore.longPrefReaderAlt() < settingsStore.clock.startOfToday()
}
