package app.detail

import analytics.AnalyticsEvents

class NotificationsSettingsClickHandler(
    private val viewModel: AppDetailViewModel
) {
    suspend operator fun invoke() {
        // Logged before emitting, so the click is recorded even if emit suspends.
        AnalyticsEvents.logEvent(
            viewModel.analyticsSender.firebase,
            "<get-firebase>(...)",
            "CLICKED_NOTIFICATIONS_SETTINGS",
            null,
            "clickedNotificationsSettings"
        )

        // Snapshot of the current chart item; its title becomes the applicationId.
        val usageChartItem = viewModel.chartHolder.chartFlow.value

        val event = OpenNotificationsSettingsEvent(usageChartItem.title)

        viewModel.refreshSignal.emit(event)
    }
}
