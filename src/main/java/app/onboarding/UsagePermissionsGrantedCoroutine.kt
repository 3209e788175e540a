/*
 * Checks usage permission and, when it is granted, logs analytics, refreshes usage data and emits
 * UsagePermissionsGrantedEvent. Without permission it does nothing.
 */
package app.onboarding

import app.analytics.AnalyticsSender
import permission.usage.UsagePermissionCheckerImpl

suspend fun usagePermissionsGrantedCoroutine(viewModel: OnBoardingPageThreeViewModel) {
    // Only continue once usage permission has been granted
    if ((viewModel.usagePermissionChecker as UsagePermissionCheckerImpl).hasUsagePermission()) {
        val analyticsSender = viewModel.analyticsSender
        AnalyticsSender.logDebug("onboardingGrantedUsagePermissions")
        analyticsSender.analytics.firebase
            .logEvent("ONBOARDING_GRANTED_USAGE_PERMISSIONS", null)

        // The refresh runs before the event is sent, so collectors get the event only after it
        // returns.
        viewModel.usageRepository.refresh()

        viewModel.events.send(UsagePermissionsGrantedEvent)
    }
}
