/*
 * Feeds each event from the view model's eventFlow to an OnBoardingEventCollector for this
 * fragment; collecting a shared flow only ends on cancellation.
 */
package app.onboarding2

import app.onboarding.pageone.OnBoardingEventCollector
import com.garlano.digital_health_android.ui.screens.onboarding.pagetwo.OnBoardingPageTwoFragment

class PageTwoStateCollector(private val fragment: OnBoardingPageTwoFragment) {
    suspend fun run() {
        fragment.viewModel.eventFlow.collect(OnBoardingEventCollector(fragment, 2))
    }
}
