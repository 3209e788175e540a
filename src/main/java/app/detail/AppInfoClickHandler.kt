/*
 * Handles an app-info click by logging an analytics event, then emitting an event that asks to
 * open app info settings for the current detail item's title.
 */
package app.detail

import app.util.AnalyticsLogging as AnalyticsEvents

class AppInfoClickHandler(
    private val viewModel: AppDetailViewModel
) {
    suspend operator fun invoke() {
        AnalyticsEvents.logEvent(
            viewModel.analyticsSender.analytics,
            "<get-firebase>(...)",
            "CLICKED_APP_INFO",
            null,
            "clickedAppInfo"
        )

        val usageChartItem = viewModel.appDetailInfo.value

        val event = OpenAppInfoSettingsEvent(usageChartItem.title)

        viewModel.refreshSignal.emit(event)
    }
}
