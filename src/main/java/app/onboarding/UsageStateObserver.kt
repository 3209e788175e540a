/*
 * Feeds the view model's event channel to an OnBoardingEventCollector. receiveAsFlow consumes each
 * event once, so only one collector sees it.
 */
package app.onboarding

import app.onboarding.pageone.OnBoardingEventCollector
import com.garlano.digital_health_android.ui.screens.onboarding.pagethree.OnBoardingPageThreeFragment
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun usageStateObserver(fragment: OnBoardingPageThreeFragment) {
    val viewModel = fragment.viewModel
    viewModel.events.receiveAsFlow().collect(OnBoardingEventCollector(fragment, 1))
}
