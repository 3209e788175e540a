/*
 * Turns a settings preference click into one event sent on the view model's channel. The send runs
 * in a coroutine in the view model scope, so it can suspend without blocking the click. The rate
 * and contact branches also record an analytics click first.
 */
package app.settings2

import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragment
import kotlinx.coroutines.launch

/**
 * The type picks the action: 0 rate app, 1 share, 2 privacy policy, 3 terms, and any other value
 * contact support. Each branch only sends an event, and the fragment's state collector handles it.
 */
class SettingsPreferenceClickListener(
    private val fragment: SettingsFragment,
    private val type: Int
) : Preference.OnPreferenceClickListener {

    /**
     * Always returns true, which tells the preference framework the click was handled, for every
     * type value.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {

        when (type) {

            0 -> {

                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    // The analytics call finishes before the event is sent, so the rate prompt is
                    // only requested after the click is recorded.
                    viewModel.analyticsManager.clickedRateApp()
                    // send may suspend until the channel has room; that waiting happens inside
                    // this coroutine, not on the main thread's click path.
                    viewModel.events.send(RateAppEvent)
                }
            }

            1 -> {

                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.events.send(ShareAppEvent)
                }
            }

            2 -> {

                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.events.send(PrivacyPolicySettingsEvent)
                }
            }

            3 -> {

                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.events.send(TermsSettingsEvent)
                }
            }

            else -> {

                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    // As in the rate branch, the analytics record comes first and the contact
                    // event is queued only after it returns.
                    viewModel.analyticsManager.clickedContactUs()
                    viewModel.events.send(ContactUsEvent)
                }
            }
        }
        return true
    }
}
