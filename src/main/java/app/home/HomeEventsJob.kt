package app.home

import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment

class HomeEventsJob(private val fragment: HomeFragment) {
    suspend fun run() {
        val events = fragment.viewModel().refreshEvents
        // Kind 2 sends every refresh event to the HomeEvent branch.
        I9.d_2(events).collect(HomeEventCollector(fragment, 2))
    }
}
