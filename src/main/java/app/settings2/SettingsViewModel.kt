package app.settings2

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsScreen
import app.analytics.AnalyticsSender
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class SettingsViewModel(
    val analyticsManager: AnalyticsSender,
) : ViewModel() {

    /** Taps on the rows; without a buffer each send waits until the screen takes the event. */
    val events = Channel<SettingsEvent>()

    /** The events as the screen collects them, each one delivered once. */
    val state: Flow<SettingsEvent> = events.receiveAsFlow()

    init {
        analyticsManager.sendScreenOpened(AnalyticsScreen.SETTINGS)
    }
}
