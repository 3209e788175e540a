/*
 * Passes each banner event to ScreenEventHandler, cancelling a handler still running when a newer
 * event arrives.
 */
package app.main.tasks

import kotlinx.coroutines.flow.collectLatest
import com.garlano.digital_health_android.ui.screens.MainActivity

class EventCollector(private val activity: MainActivity) {
    suspend fun run() {
        activity.viewModel.bannerEventFlow.collectLatest(ScreenEventHandler(activity))
    }
}
