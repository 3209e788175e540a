package permissions

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Tells whether the user has given this app notification access, so that its notification
 * listener receives the notifications other apps post.
 */
class NotificationsAccessPermissionChecker(private val context: Context) {

    fun isGranted(): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
}
