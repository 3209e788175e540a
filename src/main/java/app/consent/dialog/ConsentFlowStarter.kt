/*
 * Runs the event and state collectors side by side under the view lifecycle. whenStarted suspends
 * them while the view is below STARTED.
 */
package app.consent.dialog

import androidx.lifecycle.whenStarted
import com.garlano.digital_health_android.ui.screens.main.consent.chooseconsent.UserChooseConsentFragment
import kotlinx.coroutines.launch

suspend fun startConsentFlow(
    fragment: UserChooseConsentFragment
) {
    fragment.viewLifecycleOwner.whenStarted {
        launch { collectConsentEvents(fragment) }
        launch { collectConsentState(fragment) }
    }
}
