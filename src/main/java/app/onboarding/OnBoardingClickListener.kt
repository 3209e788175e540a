/*
 * Handles the two permission buttons on onboarding page three: kind 0 is the grant click and any
 * other kind is the skip click. Each logs a debug line and an analytics event, then sends an
 * OnBoardingEvent through the view model's channel, where usageStateObserver picks it up.
 */
package app.onboarding

import android.view.View
import app.analytics.AnalyticsSender
import androidx.lifecycle.viewModelScope
import com.garlano.digital_health_android.ui.screens.onboarding.pagethree.OnBoardingPageThreeFragment
import kotlinx.coroutines.launch

class OnBoardingClickListener(
    private val fragment: OnBoardingPageThreeFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                // The work runs in viewModelScope because send on the channel suspends until the
                // fragment's collector receives the event, and it is cancelled when the view model
                // is cleared.
                viewModel.viewModelScope.launch {
                    AnalyticsSender.logDebug("clickedOnboardingGrantUsagePermissions")
                    viewModel.analyticsSender.analytics.firebase
                        .logEvent("CLICKED_ONBOARDING_GRANT_USAGE_PERMISSIONS", null)

                    viewModel.events.send(GrantUsagePermissionsEvent)
                }
            }

            else -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    AnalyticsSender.logDebug("clickedOnboardingUsagePermissionsSkipped")
                    viewModel.analyticsSender.analytics.firebase
                        .logEvent("CLICKED_NOT_NOW_ONBOARDING_USAGE_PERMISSIONS", null)

                    // Only the first skip sets the flag and emits UsagePermissionsSkippedEvent. A
                    // later skip refreshes usage data and emits UsagePermissionsGrantedEvent, as
                    // if permission had been granted.
                    if (!viewModel.usagePermissionsSkipped) {
                        viewModel.usagePermissionsSkipped = true
                        viewModel.events.send(UsagePermissionsSkippedEvent)
                    } else {
                        viewModel.usageRepository.refresh()
                        viewModel.events.send(UsagePermissionsGrantedEvent)
                    }
                }
            }
        }
    }
}
