/*
 * Decides whether to go on to the activity's resume-gated step after a consent answer. The other
 * path first runs a renewal check off the main thread.
 */
package app.main.tasks

import app.config.ConsentConfiguration
import app.consent.ConsentManager
import com.garlano.digital_health_android.ui.screens.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdLoadingCoroutine(
    private val consentRequired: Boolean,
    private val activity: MainActivity,
    private val adManager: ConsentManager,
    private val loadTimeMillis: Long,
    private val adConfig: ConsentConfiguration
) {
    suspend fun run() {
        if (!consentRequired) {
            // ConsentRenewalCheck runs on the IO dispatcher, and only an explicit true result
            // continues.
            val proceed = withContext(Dispatchers.IO, ConsentRenewalCheck(adManager, loadTimeMillis, adConfig))
            if (proceed == true) {
                MainActivity.awaitResumedThenRun(activity)
            }
        } else {
            MainActivity.awaitResumedThenRun(activity)
        }
    }
}
