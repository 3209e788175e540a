package app.layouts

import app.prefetch.DataStoreSource
import app.threading2.IoDispatcher
import permission.notifications.BackgroundSyncStarter

/**
 * The settings store, the app-notifications permission check and the dispatcher that the
 * notification prompts read together.
 */
class IncludedLayouts(
    val dataStoreDataSource: DataStoreSource,
    val appNotificationsPermissionChecker: BackgroundSyncStarter,
    val dispatcher: IoDispatcher,
)
