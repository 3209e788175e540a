/*
 * Logs the uninstall click event first, then emits RefreshRequest on refreshSignal.
 */
package app.detail

import app.util.AnalyticsLogging

internal suspend fun AppDetailViewModel.uninstallClickCoroutine() {
    AnalyticsLogging.logEvent(
        analyticsSender.analytics,
        "<get-firebase>(...)",
        "CLICKED_UNINSTALL_APP",
        null,
        "clickedUninstallApp"
    )
    refreshSignal.emit(RefreshRequest)
}
