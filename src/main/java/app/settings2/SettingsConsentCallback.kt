/*
 * Responds to the end of a consent check started from settings. When consent is required and a
 * form is available, it shows the form again; in every other case it opens the privacy policy page
 * in a browser.
 */
package app.settings2

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.consent.ConsentManager
import app.listeners.ConsentListener
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragment
import kotlinx.coroutines.launch

class SettingsConsentCallback(private val fragment: SettingsFragment,
                              private val consentHelper: ConsentManager) : ConsentListener {

    override fun onStarted() {}

    override fun onCompleted(consentRequired: Boolean, formAvailable: Boolean, requestConsent: Boolean) {

        if(consentRequired && formAvailable)
        {

            // withResumed waits until the fragment is resumed, so the form is never shown over a
            // paused screen.
            fragment.requireActivity().lifecycleScope.launch {
                fragment.lifecycle.withResumed {
                    fragment.requireActivity().let {
                        consentHelper.showConsentForm(it, reshow = true)
                    }
                }
            }
        }

        else fragment.startActivity(Intent(Intent.ACTION_VIEW,
            Uri.parse("https://www.policy-host.example/privacy-policy/app-usage.html")))
    }
}
