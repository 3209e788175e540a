/*
 * Collects refreshEvents as a flow, passing each HomeEvent to a kind-2 HomeEventCollector until
 * cancelled.
 */
package app.home

import kotlinx.coroutines.flow.receiveAsFlow
import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment

class HomeEventsJob(private val fragment: HomeFragment) {
    suspend fun run() {
        val events = fragment.viewModel.refreshEvents
        events.receiveAsFlow().collect(HomeEventCollector(fragment, 2))
    }
}
