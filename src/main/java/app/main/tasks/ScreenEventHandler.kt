/*
 * Applies each banner event to the activity's views. It shows the banner container and fills it
 * with an ad, hides the container, or navigates to the rate-app screen. Each branch dereferences
 * the binding or nav host, so it must run while the activity's views exist.
 */
package app.main.tasks

import android.view.View
import android.widget.LinearLayout
import androidx.navigation.findNavController
import extensions.ViewVisibilityUtils
import com.garlano.digital_health_android.ui.screens.MainActivity
import screen.time.tracker.digital.health.R

class ScreenEventHandler(
    private val activity: MainActivity
) : suspend (HomeEvent) -> Unit {
    override suspend fun invoke(event: HomeEvent) {
        when (event) {
            is ShowBanner -> {
                // Throws if the binding is null.
                val container = activity.binding!!.bannerContainer as LinearLayout
                // The container is made visible before the banner is shown in it.
                container.visibility = View.VISIBLE
                val adManager = activity.adManager
                adManager.showBanner(activity, container)
            }
            is HideBanner -> {
                ViewVisibilityUtils.hide(activity.binding!!.bannerContainer as LinearLayout)
            }
            is RateAppRequested -> {
                // Passes the main host's nav controller and the global rate-app action.
                h9.j_2.z(
                    activity.findNavController(R.id.main_nav_host_fragment),
                    R.id.action_global_rateAppFragment,
                    null,
                    14
                )
            }
        }
    }
}
