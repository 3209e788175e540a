/*
 * Forwards taps on page one's buttons to its ViewModel by launching one send job per tap in
 * viewModelScope. Mode 0 is the next button, 1 is privacy policy, and any other value is terms.
 */
package app.onboarding.pageone

import android.view.View
import androidx.lifecycle.viewModelScope
import com.garlano.digital_health_android.ui.screens.onboarding.pageone.OnBoardingPageOneFragment
import kotlinx.coroutines.launch

class OnBoardingPageOneClickListener(
    val fragment: OnBoardingPageOneFragment,
    val mode: Int
) : View.OnClickListener {

    // The mode tells which button of the page this listener is attached to.
    override fun onClick(view: View?) {
        // send suspends until a collector receives the event, which is why it runs in a coroutine.
        // Clearing the ViewModel cancels any send that is still waiting.
        when (mode) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { SendNextPageEventJob(viewModel).run() }
            }
            1 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { SendPrivacyPolicyEventJob(viewModel).run() }
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { SendTermsEventJob(viewModel).run() }
            }
        }
    }
}
