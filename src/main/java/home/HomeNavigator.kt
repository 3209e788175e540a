package home

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import screen.time.tracker.digital.health.R

/** Where the home screen's header leads: the settings screen and the usage-access settings. */
class HomeNavigator(private val fragment: Fragment) {

    fun navigateToSettings() {
        fragment.findNavController().navigate(R.id.action_homeFragment_to_settingsFragment)
    }

    fun navigateToPermissions() {
        fragment.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
    }
}
