package app.main.tasks

import I9.g0_2
import com.garlano.digital_health_android.ui.screens.MainActivity

class EventCollector(private val activity: MainActivity) {
    suspend fun run() {
        // Hands the banner event flow to ScreenEventHandler, which reacts to each HomeEvent.
        g0_2.i(
            activity.viewModel.bannerEventFlow,
            ScreenEventHandler(activity)
        )
    }
}
