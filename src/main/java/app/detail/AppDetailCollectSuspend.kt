/*
 * Suspends while collecting the view model's refreshFlow, and each value goes to the event branch
 * of AppDetailUiCollector, which kind 2 selects.
 */
package app.detail

import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity

suspend fun AppDetailActivity.collectAppDetail() {
    viewModel.refreshFlow.collect(
        AppDetailUiCollector(this@collectAppDetail, 2),
    )
}
