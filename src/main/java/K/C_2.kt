package K

import android.content.Context
import android.app.Notification
import androidx.core.app.NotificationManagerCompat

/** NotificationManagerCompat under its short name: b posts a notification under an id. */
class C_2(context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    fun b(notification: Notification, id: Int) = manager.notify(id, notification)
}
