package app.main.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.digital_health_android.ui.screens.MainActivity

/**
 * Runs BannerLifecycleBlock against the same activity it was built with, each time it is started.
 */
class LifecycleCollector(private val activity: MainActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, BannerLifecycleBlock(activity))
    }
}
