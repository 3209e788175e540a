package app.permission

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Tracks the app's notification permission for the context it is given, and the session and
 * interaction counts kept in the app's default preferences.
 */
class NotificationPermissionTracker(val context: Context) {
    val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    /** Sessions started so far; each start of the app in the foreground adds one. */
    fun sessionCount(): Long = prefs.getLong("app.sessions.count", 0L)
}
