package settings

import app.prefetch.SettingsStore
import app.prefetch.reportTimeEditor

/**
 * Notes that today's daily report was posted, so no second one is shown the same day.
 */
class NotificationSettings(private val settingsStore: SettingsStore) {
    suspend operator fun invoke() = settingsStore.reportTimeEditor()
}
