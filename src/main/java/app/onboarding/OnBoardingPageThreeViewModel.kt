/*
 * Shares page three's dependencies, a skip flag and an event channel with the click listener and
 * helper coroutines, and reports the screen as opened when it is created.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsScreen
import app.analytics.AnalyticsSender
import permissions.UsagePermissionChecker
import app.repository.UsageRepository
import kotlinx.coroutines.channels.Channel

class OnBoardingPageThreeViewModel(
    val usagePermissionChecker: UsagePermissionChecker,
    val usageRepository: UsageRepository,
    val analyticsSender: AnalyticsSender
) : ViewModel() {

    var usagePermissionsSkipped = false
    /**
     * This is a default rendezvous channel, so each send suspends until the fragment's collector
     * receives the event.
     */
    val events = Channel<OnBoardingEvent>()

    init {
        analyticsSender.sendScreenOpened(AnalyticsScreen.ONBOARDING_PAGE_THREE)
    }

    suspend fun checkPermissions() = usagePermissionsGrantedCoroutine(this)
}
