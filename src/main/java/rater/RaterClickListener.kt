/*
 * Maps a click to the action the listener was built with: picking a star, closing the dialog, or
 * submitting the current step.
 */
package rater

import android.view.View
import androidx.lifecycle.viewModelScope
import com.garlano.digital_health_android.ui.screens.main.rater.RateAppFragment
import kotlinx.coroutines.launch

class RaterClickListener(
    val fragment: RateAppFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            in 0..4 -> {
                // Zero-based star indices go to the view model unchanged.
                fragment.viewModel.selectStar(action)
            }

            5 -> {
                fragment.dismissAllowingStateLoss()
            }

            else -> {
                val viewModel = fragment.viewModel
                // Any other action runs the submit step on the view model's scope.
                viewModel.viewModelScope.launch { raterStateCoroutine(viewModel) }
            }
        }
    }
}
