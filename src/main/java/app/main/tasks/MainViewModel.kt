package app.main.tasks

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsConfigBuilder
import app.data.PreferencesSource
import app.prefetch.DataStoreSource
import app.events.UiEvent
import app.prefetch.SettingsStore
import billing.PremiumManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import screen.time.tracker.digital.health.R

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

    /** True until billing has been set up after a usage sync, then false. */
    val loadingScreenState = MutableStateFlow(true)

    /** Whether the user has paid, as billing answered when it was set up. */
    val isPremium = MutableStateFlow(false)

    /** The destinations the main screen navigates between. */
    val navBarItems: StateFlow<List<Int>> = MutableStateFlow(listOf(R.id.homeFragment))

    /** When usage was last synced into the database (-1 before the first sync), read on each collection. */
    val dailyStats: Flow<Long> = flow { emit((dataStoreDataSource as SettingsStore).getLastDatabaseUpdate()) }

    /** Sets up billing once usage is synced; the billing stand-in finds no purchase, so the user stays unpaid. */
    suspend fun initializeRevenueCat() {
        isPremium.value = PremiumManager.instance.isPremium()
        loadingScreenState.value = false
    }

    // Each start of the main screen counts an interaction and decides the banner (and rating).
    suspend fun listenToBannerEvents() = BannerInteractionTracker(this).run()

    // Asks the screen to open the rate-app dialog when the settings allow it
    suspend fun checkBannerAllowed() {
        if (settings.shouldAskForRating()) {
            bannerEvents.send(RateAppRequested)
        }
    }
}
