/*
 * Holds page one's event channel and UI state, starting from Idle, and logs the screen-open
 * analytics event once per ViewModel instance. The channel is rendezvous, so each event waits for
 * a receiver and reaches only one.
 */
package app.onboarding.pageone

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsSender
import app.analytics.AnalyticsScreen
import com.garlano.digital_health_android.ui.screens.onboarding.pageone.OnBoardingPageOneUiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

class OnBoardingViewModel(
    analyticsSender: AnalyticsSender
) : ViewModel() {

    val events = Channel<OnBoardingPageOneEvent>()

    val state = MutableStateFlow<OnBoardingPageOneUiState>(OnBoardingPageOneUiState.Idle)

    init {
        analyticsSender.sendScreenOpened(AnalyticsScreen.ONBOARDING_PAGE_ONE)
    }
}
