/*
 * Builds the navigation action from the first onboarding page to the second; the action carries no
 * arguments.
 */
package com.garlano.digital_health_android.ui.screens.onboarding.pageone

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import screen.time.tracker.digital.health.R

/** The navigation actions that leave the first onboarding page. */
object OnBoardingPageOneFragmentDirections {
    /**
     * Returns a new direction object on each call.
     */
    fun actionOnboardingPageOneFragmentToOnboardingPageTwoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onBoardingPageOneFragment_to_onBoardingPageTwoFragment)
}
