/*
 * Opens notification settings through the activity's helper when needed; if they were opened,
 * flags the view model as awaiting notification permission.
 */
package app.detail

import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity

class PremiumStateChecker(private val activity: AppDetailActivity) {
    suspend operator fun invoke() {
        val openedSettings = activity.notificationPermissionHelper.openNotificationSettingsIfNeeded()
        if (openedSettings) {
            activity.viewModel.awaitingNotificationsPermission = true
        }
    }
}
