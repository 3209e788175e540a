/*
 * Feeds page one's channel events to the mode 0 collector, suspending until the channel closes or
 * the coroutine is cancelled.
 */
package app.onboarding.pageone

import com.garlano.digital_health_android.ui.screens.onboarding.pageone.OnBoardingPageOneFragment
import kotlinx.coroutines.flow.receiveAsFlow

class ObservePageStateJob(val fragment: OnBoardingPageOneFragment) {

    suspend fun run() = fragment.viewModel.events.receiveAsFlow().collect(OnBoardingEventCollector(fragment, 0))
}
