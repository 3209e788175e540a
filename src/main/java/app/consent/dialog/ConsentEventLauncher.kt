/*
 * Collects the view model's one-off events and handles each in the fragment. An OpenPrivacyWebPage
 * event shows PrivacyPolicyDialogFragment with the URL in its arguments, and DismissEvent closes
 * the dialog.
 */
package app.consent.dialog

import androidx.core.os.bundleOf
import app.consent.privacy.PrivacyPolicyDialogFragment
import com.garlano.digital_health_android.ui.screens.main.consent.chooseconsent.UserChooseConsentFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun collectConsentEvents(
    fragment: UserChooseConsentFragment
) {
    fragment.viewModel.eventFlow.collectLatest { event ->
        when (event) {
            is OpenPrivacyWebPage -> {
                fragment.run {
                    // Because it uses childFragmentManager, the privacy dialog belongs to this
                    // fragment.
                    PrivacyPolicyDialogFragment().apply {
                        arguments = bundleOf("appgen.EXTRA_URL" to event.privacyPolicyUrl)
                    }.show(childFragmentManager, "tag.appgen.PRIVACY_POLICY")
                }
            }
            // Close the dialog
            DismissEvent -> fragment.dismiss()
        }
    }
}
