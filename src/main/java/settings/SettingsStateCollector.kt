package settings

import app.onboarding.pageone.OnBoardingEventCollector
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragment

/**
 * The settings rows' events go to the app's shared screen-event collector, whose settings mode
 * (any mode past the nine screen modes) carries out each row: store page, share, consent or
 * privacy policy, terms dialog, support mail.
 */
@Suppress("FunctionName")
fun SettingsStateCollector(fragment: SettingsFragment) = OnBoardingEventCollector(fragment, 10)
