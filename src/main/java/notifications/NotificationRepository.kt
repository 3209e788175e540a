package notifications

import androidx.datastore.preferences.core.edit
import app.prefetch.SettingsStore
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Notes that today's unused-app report was posted; like the daily report, the day's start is
 * stored.
 */
class NotificationRepository(
    private val settingsStore: SettingsStore,
    val dispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke() {
        with(settingsStore) {
            getDataStore(application).edit {
                it[KEY_LAST_TIME_DAILY_UNUSED_APP_REPORT_WAS_SENT] = clock.startOfToday()
            }
        }
    }
}
