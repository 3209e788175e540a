/*
 * Works as a function object whose kind picks the action. 0 shows the consent form and returns
 * Unit, 1 and 2 return the activity's view model factory and store, and any other value returns
 * its creation extras.
 */
package app.main.tasks

import com.garlano.digital_health_android.JalneZoApplication
import com.garlano.digital_health_android.ui.screens.MainActivity

class MainActivityAccessor(private val activity: MainActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val screen = activity
        return when (kind) {
            0 -> {
                JalneZoApplication.instance.adsConsent.showConsentForm(screen, false)
                Unit
            }
            1 -> screen.defaultViewModelProviderFactory
            2 -> screen.viewModelStore
            else -> screen.defaultViewModelCreationExtras
        }
    }
}
