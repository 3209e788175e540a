package app.overview

import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment
import permission.notifications.NotificationPermissionHelper

suspend fun TotalUsageFragment.collectPermission() {
    val helper: NotificationPermissionHelper = lazyNotificationPermissionHelper.value
    // The flag is only ever set to true here, when the settings were opened; otherwise it is
    // left unchanged.
    if (helper.openNotificationSettingsIfNeeded()) {
        viewModel.syncPending = true
    }
}
