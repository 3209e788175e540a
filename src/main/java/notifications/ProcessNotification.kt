package notifications

import android.service.notification.StatusBarNotification
import app.usage2.InsertAppUsageCoroutine
import app.usage2.UsageRepository
import com.garlano.digital_health_android.services.NotificationListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Stores one posted notification, with its app and post time, when another app posted it.
 */
class ProcessNotification(
    private val sbn: StatusBarNotification,
    private val listener: NotificationListener,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (sbn.packageName == listener.packageName) {
            return
        }
        val data = listener.notificationData!!
        val repository = data.repository as UsageRepository
        withContext(data.dispatcher as CoroutineDispatcher) {
            repository.InsertAppUsageCoroutine(sbn.packageName, sbn.postTime)
        }
    }
}
