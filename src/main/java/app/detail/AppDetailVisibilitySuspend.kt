/*
 * Expands or collapses the app detail screen's extra rows, shows the show-more button only when
 * collapsed, and then refreshes the layout constraints from the ad container's visibility.
 */
package app.detail

import android.view.View
import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity
import extensions.gone as hide
import extensions.visible as show

fun AppDetailActivity.updateVisibility(showDetails: Boolean) {
    with(binding) {
        if (showDetails) {
            usageStreak.root.show()
            streakHigh.root.show()
            overallAverageDuration.root.show()

            // The install row appears only when the current uiState has a non-empty
            // installationDate, the same rule the collector uses when it fills that row.
            with(viewModel.uiState.value) {
                val installDate = installationDate
                if (installDate.isNullOrEmpty()) {
                    appInstalled.root.hide()
                } else {
                    appInstalled.root.show()
                }
            }

            // When expanded, the ad container is set to INVISIBLE rather than hidden with hide, so
            // it keeps its layout space.
            adContainerBanner.root.visibility =
                if (viewModel.isAdContainerVisible()) View.VISIBLE else View.INVISIBLE

            showMoreBtn.hide()
        } else {
            usageStreak.root.hide()
            streakHigh.root.hide()
            overallAverageDuration.root.hide()
            appInstalled.root.hide()
            adContainerBanner.root.hide()

            showMoreBtn.show()
        }
    }
    // Runs in both branches after the visibility changes, so the constraints reflect the final
    // state.
    updateLayoutConstraints(viewModel.isAdContainerVisible())
}
