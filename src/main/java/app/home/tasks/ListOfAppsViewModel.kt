/*
 * Holds the apps-list argument from saved state and a channel of navigation requests. It reports
 * the list-of-apps screen as opened once, on creation.
 */
package app.home.tasks

import app.analytics.AnalyticsScreen
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsSender
import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow

class ListOfAppsViewModel(
    savedStateHandle: SavedStateHandle,
    analyticsSender: AnalyticsSender
) : ViewModel() {

    val args: StateFlow<ListOfAppsArg?> = savedStateHandle.getStateFlow("app_list_arg", null)

    /**
     * This is a rendezvous channel: send suspends until a collector receives the event.
     */
    val eventChannel: Channel<NavigateToDetailScreen> = Channel()

    init {
        analyticsSender.sendScreenOpened(AnalyticsScreen.LIST_OF_APPS)
    }
}
