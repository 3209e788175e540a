package app.main.tasks

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsConfigBuilder
import app.data.PreferencesSource
import app.prefetch.DataStoreSource
import app.events.UiEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class MainViewModel(
    val settings: AnalyticsConfigBuilder,
    preferencesSource: PreferencesSource,
    val dataStoreDataSource: DataStoreSource
) : ViewModel() {
    val preferencesSource = preferencesSource

    /**
     * Each channel has no buffer, so every send suspends until the screen collects it.
     * receiveAsFlow gives each event to one collector only.
     */
    val uiEvents: Channel<UiEvent> = Channel()
    val uiEventFlow: Flow<UiEvent> = uiEvents.receiveAsFlow()
    val bannerEvents: Channel<HomeEvent> = Channel()
    val bannerEventFlow: Flow<HomeEvent> = bannerEvents.receiveAsFlow()

    // Each start of the main screen counts an interaction and decides the banner (and rating).
    suspend fun listenToBannerEvents() = BannerInteractionTracker(this).run()

    // Asks the screen to open the rate-app dialog when the settings allow it
    suspend fun checkBannerAllowed() {
        if (settings.shouldAskForRating()) {
            bannerEvents.send(RateAppRequested)
        }
    }
}
