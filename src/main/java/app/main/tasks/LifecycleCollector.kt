package app.main.tasks

import androidx.lifecycle.f0
import com.garlano.digital_health_android.ui.screens.MainActivity

/**
 * Runs BannerLifecycleBlock against the same activity it was built with.
 */
class LifecycleCollector(private val activity: MainActivity) {
    suspend fun run() {
        f0.l(activity, BannerLifecycleBlock(activity))
    }
}
