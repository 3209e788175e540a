package app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.garlano.digital_health_android.JalneZoApplication

/**
 * Watches the app's process: each time the app comes to the foreground, an app-open ad is
 * requested when the ad manager allows app-open ads and none is loaded.
 */
class AppForegroundObserver(private val application: JalneZoApplication) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        val controller = application.adManager.appOpenController ?: return
        if (controller.isEnabled && !controller.isAdAvailable()) controller.loadNextAd()
    }
}
