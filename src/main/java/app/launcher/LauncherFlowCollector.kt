/*
 * Drains the view model's uiEvents channel as a flow, passing each event to
 * OnBoardingEventCollector(activity, 6) until the channel closes or the coroutine is cancelled.
 */
package app.launcher

import app.onboarding.pageone.OnBoardingEventCollector
import com.garlano.digital_health_android.ui.screens.launcher.LauncherActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow

class LauncherFlowCollector(val activity : LauncherActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.uiEvents.receiveAsFlow().collect(OnBoardingEventCollector(activity, 6))
    }
}
