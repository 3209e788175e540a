package app.detail

import I9.b0_2
import I9.g0_2
import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity

/**
 * Reads activity.viewModel when invoked, so the view model must already be set.
 */
class AppDetailFlowCollector(
    private val activity: AppDetailActivity
) {
    suspend operator fun invoke() {
        g0_2.i(b0_2(activity.viewModel.loadingState), AppDetailVisibilitySuspend(activity))
    }
}
