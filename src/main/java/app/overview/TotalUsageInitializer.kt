/*
 * Records the notification-banner click, then queues a notification-permission request for the
 * screen.
 */
package app.overview

suspend fun OverviewViewModel.initialize() {
    analyticsSender.sendClickedAppNotificationBanner()
    actionChannel.send(RequestNotificationPermission)
}
