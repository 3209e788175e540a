/*
 * Handles a notifications-settings click: logs an analytics event, then emits an event asking to
 * open notification settings for the current detail item.
 */
package app.detail

import app.util.AnalyticsLogging as AnalyticsEvents

class NotificationsSettingsClickHandler(
    private val viewModel: AppDetailViewModel
) {
    suspend operator fun invoke() {
        AnalyticsEvents.logEvent(
            viewModel.analyticsSender.analytics,
            "<get-firebase>(...)",
            "CLICKED_NOTIFICATIONS_SETTINGS",
            null,
            "clickedNotificationsSettings"
        )

        val usageChartItem = viewModel.appDetailInfo.value

        // The item's title fills the event's applicationId field.
        val event = OpenNotificationsSettingsEvent(usageChartItem.title)

        viewModel.refreshSignal.emit(event)
    }
}
