package app.permission

import android.content.Context

/**
 * Tracks the app's notification permission for the context it is given.
 */
class NotificationPermissionTracker(val context: Context)
