package app.injection

import app.analytics.AnalyticsSender
import app.date.DateBoundaries
import jobs.IncludedLayouts
import app.permission.NotificationPermissionTracker
import app.prefetch.DataStoreSource

/** What the app's session start and stop work with, as the component builds it. */
class SessionDependencies(
    val analyticsSender: AnalyticsSender,
    val sessionsTracker: NotificationPermissionTracker,
    val dataStore: DataStoreSource,
    val timestampDataSource: DateBoundaries,
    val usageLayouts: IncludedLayouts,
)
