package app.home

import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment

class HomeFlagJob(private val fragment: HomeFragment) {
    suspend fun run() {
        // The flag is set only when the helper opened the settings. Otherwise it is left unchanged.
        if (fragment.notificationPermissionHelper.openNotificationSettingsIfNeeded()) {
            fragment.viewModel.fromFirstTimeEnablingNotifications = true
        }
    }
}
