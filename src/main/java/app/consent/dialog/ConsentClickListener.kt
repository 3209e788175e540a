/*
 * Turns a click into a consent action picked by clickType: 0 sends an OpenPrivacyWebPage event
 * through the fragment's view model, and any other value dismisses the fragment.
 */
package app.consent.dialog

import android.view.View
import androidx.lifecycle.viewModelScope
import com.garlano.digital_health_android.ui.screens.main.consent.chooseconsent.UserChooseConsentFragment
import kotlinx.coroutines.launch

class ConsentClickListener(
    private val fragment: UserChooseConsentFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                with (fragment.viewModel) {
                    // The launch is needed because the channel send suspends and onClick cannot.
                    viewModelScope.launch {
                        val url = privacyPolicyUrl.value
                        // With no URL or an empty one, the click does nothing.
                        if (!url.isNullOrEmpty()) {
                            events.send(OpenPrivacyWebPage(url))
                        }
                    }
                }
            }
            1 -> fragment.dismiss()
            else -> fragment.dismiss()
        }
    }
}
