package app.subscription

import app.statistics.UsageStatsRepository
import permissions.NotificationsAccessPermissionChecker

/**
 * A notification count of the statistics screen: it may only be read while the app has
 * notification access.
 */
class SubscriptionChecker(
    val repository: UsageStatsRepository,
    val permissionChecker: NotificationsAccessPermissionChecker,
)
