/*
 * Reports the permission grant, then emits HomeLifecycleBlock on refreshSignal.
 */
package app.detail

internal suspend fun AppDetailViewModel.notificationPermissionCoroutine() {
    analyticsSender.sendAppNotificationPermissionGranted()
    refreshSignal.emit(HomeLifecycleBlock)
}
