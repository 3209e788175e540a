/*
 * Collects the settings view model's event channel as a flow and turns each event into one action:
 * a rate prompt, an external intent, a navigation step or a restart into onboarding. The call
 * suspends until the channel closes or the coroutine is cancelled. receiveAsFlow hands each event
 * to a single collector, so two concurrent collectors would split the events between them.
 */
package app.settings2

import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.garlano.digital_health_android.BuildConfig
import com.garlano.digital_health_android.R
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragment
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragmentDirections
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun SettingsFragment.collectEvents() {
    viewModel.events.receiveAsFlow().collect { event ->
        when (event) {
            HomeEvents.RATE_APP -> RateAppInteractor(
                context = requireContext(),
                packageManager = requireContext().packageManager,
                disableInitialRate = true,
                showRateFunction = {},
                initialise = {}
            ).actionShowAppRate()
            SettingsEvent.Action -> {
                val intent = Intent(Intent.ACTION_DEFAULT)
                // startActivity is called only when some activity resolves the intent, because
                // starting an unresolvable intent throws ActivityNotFoundException.
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(intent)
                }
            }
            SettingsEvent.Contact -> {
                val intent = Intent(
                    Intent.ACTION_SENDTO
                ).apply {
                    // ACTION_SENDTO with a bare mailto: URI narrows the choice to email apps, and
                    // the recipient comes from EXTRA_EMAIL.
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("support@support.example"))
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        resources.getString(R.string.staff_support_subject, BuildConfig.VERSION_NAME)
                    )
                    putExtra(
                        Intent.EXTRA_TEXT,
                        resources.getString(R.string.staff_support_message, BuildConfig.VERSION_NAME)
                    )
                }
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(intent)
                }
            }
            SettingsEvent.View -> findNavController().navigate(SettingsFragmentDirections.actionSettingsFragmentToHomeApplimitFragment())
            SettingsEvent.Reset -> {
                // The activity is finished before onboarding is started from it. finish only
                // schedules the close, so the start call still goes through and the settings
                // screen is not left behind.
                requireActivity().finish()
                requireActivity().startActivity(
                    Intent(
                        requireActivity().baseContext,
                        OnBoardingActivity::class.java
                    )
                )
            }
        }
    }
}
