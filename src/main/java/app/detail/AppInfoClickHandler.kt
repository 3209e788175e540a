package app.detail

import analytics.AnalyticsEvents

class AppInfoClickHandler(
    private val viewModel: AppDetailViewModel
) {
    suspend operator fun invoke() {
        // Logged before emitting, so the click is recorded even if emit suspends.
        AnalyticsEvents.logEvent(
            viewModel.analyticsSender.firebase,
            "<get-firebase>(...)",
            "CLICKED_APP_INFO",
            null,
            "clickedAppInfo"
        )

        // Snapshot of the current chart item; its title becomes the applicationId.
        val usageChartItem = viewModel.chartHolder.chartFlow.value

        val event = OpenAppInfoSettingsEvent(usageChartItem.title)

        viewModel.refreshSignal.emit(event)
    }
}
