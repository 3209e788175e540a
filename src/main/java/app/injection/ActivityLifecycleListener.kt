package app.injection

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.consent.preloadAfterDelay
import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Activity lifecycle callbacks whose behaviour is selected by [kind]:
 *
 *  * **kind 0** — on the first created activity, hands it to the consent manager and
 *    unregisters itself.
 *  * **any other kind** — starts [FirstSessionSyncScheduler] whenever an activity is started.
 */
class ActivityLifecycleListener(
    private val application: JalneZoApplication,
    private val kind: Int,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (kind) {
            0 -> {
                application.adsConsent.attachActivity(activity)
                // The consent status is asked for while the app's process lives (nothing else starts
                // it): a launcher that closes within the delay does not take the request with it.
                ProcessLifecycleOwner.get().lifecycleScope.launch { application.adsConsent.preloadAfterDelay(activity) }
                // Unregistering here means only the first created activity is ever handed to the
                // consent manager.
                application.unregisterActivityLifecycleCallbacks(this)
            }
            else -> Unit
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Any kind other than 0 launches a new scheduler run on every activity start, including
        // each return to the foreground. The run is in GlobalScope, so it outlives the activity.
        when (kind) {
            0 -> Unit
            else -> GlobalScope.launch { FirstSessionSyncScheduler(application).schedule() }
        }
    }

    /**
     * The remaining callbacks are no-ops for every kind.
     */
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
