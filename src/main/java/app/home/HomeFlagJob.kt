package app.home

import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment

class HomeFlagJob(private val fragment: HomeFragment) {
    suspend fun run() {
        // needsSync is set only when the helper returns true. Otherwise it is left unchanged.
        if (fragment.permissionHelper.openNotificationSettingsIfNeeded()) {
            fragment.viewModel().needsSync = true
        }
    }
}
