package app.main.tasks

import com.garlano.digital_health_android.ui.screens.MainActivity
import kotlinx.coroutines.CoroutineScope

/** While the main screen is started, hands the view model's banner events to the screen. */
class BannerLifecycleBlock(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EventCollector(activity).run()
    }
}
