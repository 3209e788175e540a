/*
 * Turns a view click into one of four event calls on the fragment's usage view model. The integer
 * given at construction picks the call. Each call runs in a coroutine on the view model's scope,
 * so it is cancelled when that view model is cleared.
 */
package app.ui.usage

import android.view.View
import androidx.lifecycle.viewModelScope
import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment
import kotlinx.coroutines.launch

class DailyUsageClickHandler(
    private val fragment: HomeDailyUsageFragment,
    private val action: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // 0, 1 and 2 select HomeEventStart, HomeEventStop and HomeEventResume; every other value,
        // negatives included, reaches HomeEventNotifications.
        when (action) {
            0 -> {
                // The view model is read from the fragment at click time, not held by the handler.
                val viewModel = fragment.usageViewModel
                viewModel.viewModelScope.launch {
                    HomeEventStart(viewModel)
                }
            }
            1 -> {
                val viewModel = fragment.usageViewModel
                viewModel.viewModelScope.launch {
                    HomeEventStop(viewModel)
                }
            }
            2 -> {
                val viewModel = fragment.usageViewModel
                viewModel.viewModelScope.launch {
                    HomeEventResume(viewModel)
                }
            }
            else -> {
                val viewModel = fragment.usageViewModel
                viewModel.viewModelScope.launch {
                    HomeEventNotifications(viewModel)
                }
            }
        }
    }
}
