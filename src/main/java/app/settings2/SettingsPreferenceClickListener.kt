package app.settings2

import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import app.ui.PreferenceClickListener
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragment
import kotlinx.coroutines.launch

/**
 * The type picks the action: 0 rate app, 1 and 3 app-limit screens, 2 a generic action, and any
 * other value contact support. Each branch only sends an event, and collectEvents handles it.
 */
class SettingsPreferenceClickListener(
    private val fragment: SettingsFragment,
    private val type: Int
) : PreferenceClickListener {

    override fun onPreferenceClick(preference: Preference) {

        when (type) {

            0 -> {

                val viewModel = fragment.viewModel
                // The send suspends, so it runs in the view model's scope. The analytics call is
                // made before the event is sent.
                viewModel.viewModelScope.launch {
                    viewModel.analyticsManager.clickedRateApp()
                    viewModel.events.send(HomeEvents.RATE_APP)
                }
            }

            1 -> {

                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.events.send(SettingsEvent.View)
                }
            }

            2 -> {

                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.events.send(SettingsEvent.Action)
                }
            }

            3 -> {

                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.events.send(HomeEvents.OPEN_APP_LIMIT)
                }
            }

            else -> {

                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.analyticsManager.clickedContactUs()
                    viewModel.events.send(SettingsEvent.Contact)
                }
            }
        }
    }
}
