package app.usecases

import permission.notifications.BackgroundSyncStarter

/** The app-notifications permission check, as the activity component builds it for its screens. */
class NotificationsPermissionUseCase(val appNotificationsPermissionChecker: BackgroundSyncStarter)
