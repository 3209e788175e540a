/*
 * Routes clicks on the weekly home screen by clickType. A clickType of 0 opens the week's list, 1
 * runs RefreshWeekAction, 2 runs ClearWeekAction, and any other value opens total usage.
 */
package app.home.weekly

import android.view.View
import androidx.lifecycle.viewModelScope
import com.garlano.digital_health_android.ui.screens.main.home.weekly.HomeWeeklyUsageFragment
import kotlinx.coroutines.launch

class WeeklyClickListener(
    private val fragment: HomeWeeklyUsageFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                // Each action suspends on channel sends, so it runs in its own coroutine on the
                // view model's scope. That scope is cancelled when the view model is cleared.
                fragment.viewModel.viewModelScope.launch {
                    OpenWeeklyListAction(fragment.viewModel).invoke()
                }
            }

            1 -> {
                fragment.viewModel.viewModelScope.launch {
                    // Called with null arguments and with the launching coroutine's scope as
                    // receiver argument.
                    RefreshWeekAction(fragment.viewModel, null).invoke(this, null)
                }
            }

            2 -> {
                fragment.viewModel.viewModelScope.launch {
                    ClearWeekAction(fragment.viewModel, null).invoke(this, null)
                }
            }

            else -> {
                fragment.viewModel.viewModelScope.launch {
                    OpenTotalUsageAction(fragment.viewModel).invoke()
                }
            }
        }
    }
}
