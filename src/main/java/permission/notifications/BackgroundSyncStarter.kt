package permission.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The app-notifications permission check: true while the app may show its own notifications.
 */
class BackgroundSyncStarter(private val context: Context) {

    fun isGranted(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
