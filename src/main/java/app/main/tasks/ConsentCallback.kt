package app.main.tasks

import androidx.lifecycle.lifecycleScope
import app.config.ConsentConfiguration
import app.consent.ConsentManager
import app.listeners.ConsentListener
import com.garlano.digital_health_android.ui.screens.MainActivity
import kotlinx.coroutines.launch

/** When the consent status has been asked again, decides on the main screen whether to show the form. */
class ConsentCallback(
    private val activity: MainActivity,
    private val adManager: ConsentManager,
    private val loadTimeMillis: Long,
    private val adConfig: ConsentConfiguration
) : ConsentListener {
    override fun onCompleted(consentRequired: Boolean, formAvailable: Boolean, requestConsent: Boolean) {
        activity.lifecycleScope.launch {
            AdLoadingCoroutine(consentRequired, activity, adManager, loadTimeMillis, adConfig).run()
        }
    }
}
