package permissions

import android.app.Application
import android.content.Intent

/** Opens the system's notification-access settings, where the user grants the listener access. */
class NotificationSettingsNavigator(val application: Application) {

    fun getPermission() {
        val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
        // Started from the application, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(intent)
    }
}
