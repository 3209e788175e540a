/*
 * Forwards each loading-state value from the activity's view model to the activity's visibility
 * update.
 */
package app.detail

import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity

class AppDetailFlowCollector(
    private val activity: AppDetailActivity
) {
    suspend operator fun invoke() {
        activity.viewModel.loadingState.collect { activity.updateVisibility(it) }
    }
}
