/*
 * Reports the granted notification permission to analytics, then tells the UI to hide the
 * notification prompt.
 */
package app.overview

class OverviewRefreshJob(
    private val viewModel: OverviewViewModel
) {

    suspend fun run() {
        viewModel.analyticsSender.sendAppNotificationPermissionGranted()
        viewModel.actionChannel.send(HideAppNotificationPermission)
    }

}
