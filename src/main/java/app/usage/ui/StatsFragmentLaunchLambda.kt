/*
 * A no-argument function object whose result depends on kind: kind 0 starts
 * StatsFragment.collectUsage on the view model's viewModelScope and returns Unit, and any other
 * kind returns the fragment itself.
 */
package app.usage.ui

import androidx.lifecycle.viewModelScope
import com.garlano.digital_health_android.ui.screens.main.totalusage.stats.StatsFragment
import kotlinx.coroutines.launch

class StatsFragmentLaunchLambda(
    private val fragment: StatsFragment,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    StatsFragment.collectUsage(viewModel)
                }
                Unit
            }
            else -> fragment
        }
    }
}
