/*
 * Maps a fixed action index, chosen when the listener is built, to what a click does on the
 * total-usage screen. Indices 0 and 1 both pop the back stack. Indices 2 and 3 hand the tab choice
 * to the view model. Index 4 refreshes the usage-stats helper, and any other index starts the
 * notification-permission request.
 */
package app.overview

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.viewModelScope
import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment
import kotlinx.coroutines.launch
import usagestats.UsageStatsProvider

/**
 * A callback dispatcher that executes different actions or callbacks 
 * based on a given integer index when clicks are invoked.
 */
class TotalUsageClickListener(
    val fragment: TotalUsageFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> NavHostFragment.findNavController(fragment).navigateUp()
            1 -> NavHostFragment.findNavController(fragment).navigateUp()
            2 -> {
                val viewModel = fragment.viewModel
                // The suspend handler runs in viewModelScope, so onClick returns at once and the
                // work is cancelled with the view model.
                viewModel.viewModelScope.launch { viewModel.onVisualTabClicked() }
            }
            3 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.onStatsTabClicked() }
            }
            4 -> {
                // The cast throws ClassCastException if the lazy helper holds anything but a
                // UsageStatsProvider.
                val usageStatsProvider = fragment.lazyFirstHelper.value as UsageStatsProvider
                usageStatsProvider.refresh()
            }
            else -> {
                // Any index outside 0 to 4 lands here; initialize() sends the banner-click
                // analytics and then queues RequestNotificationPermission on actionChannel.
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.initialize() }
            }
        }
    }
}
