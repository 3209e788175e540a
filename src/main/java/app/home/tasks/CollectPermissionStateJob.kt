/*
 * Collects the events of the fragment's view model into an OnBoardingEventCollector built with the
 * fragment and 8. Reading the Lazy value creates the view model on first use.
 */
package app.home.tasks

import app.onboarding.pageone.OnBoardingEventCollector
import com.garlano.digital_health_android.ui.screens.main.home.base.GrantNotificationsPermissionDialogFragment

internal class CollectPermissionStateJob(
    private val fragment: GrantNotificationsPermissionDialogFragment
) {

    suspend fun run() {
        fragment.viewModel.value.events.collect(
            OnBoardingEventCollector(
                fragment,
                8
            )
        )
    }
}
