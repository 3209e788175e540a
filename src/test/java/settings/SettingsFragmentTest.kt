/*
 * Drives the settings screen opened from the home screen of a Robolectric main activity. The test
 * taps each preference row and checks what the row starts: the store page, a share intent, a mail
 * with the app version, the privacy policy page for each consent state, and a terms dialog. Shadow
 * package-manager entries give the mail and share intents a handler. The test ends by navigating
 * back home and checking which analytics events were logged along the way.
 */
package settings

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.preference.Preference
import app.consent.privacy.PrivacyPolicyDialogFragment
import app.prefetch.ClearLauncher
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragment
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.StoredConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.time.tracker.digital.health.R
import start.MainScreen

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val app = MainScreen.app

    /**
     * Registers a handler activity for the intent on the shadow package manager, so that resolving
     * this intent finds a match.
     */
    private fun handle(intent: Intent) = shadowOf(app.packageManager).addResolveInfoForIntent(intent,
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "Handler" } })

    @Test
    fun settingsButtonOpensTheScreenAndEachRowDoesWhatItsListenerSays() {
        handle(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
        handle(Intent(Intent.ACTION_SEND).setType("text/plain"))
        runBlocking { ClearLauncher(MainScreen.store)() } // no rate dialog over the home screen
        val main = MainScreen.open()
        val nav = MainScreen.nav(main)
        MainScreen.waitFor { main.findViewById<View>(R.id.settings_btn) != null }
        main.findViewById<View>(R.id.settings_btn).performClick()
        val host = MainScreen.navHost(main).childFragmentManager
        // Waits until the nav host's primary fragment is a resumed SettingsFragment, so that its
        // preferences exist before findPreference is called on them.
        MainScreen.waitFor { (host.primaryNavigationFragment as? SettingsFragment)?.isResumed == true }
        val settings = host.primaryNavigationFragment as SettingsFragment

        // Clicks the row for a preference key string resource, then waits until an activity has
        // been started or the settings fragment has added a child fragment. It returns the started
        // intent, or null when only a child fragment appeared. Robolectric's nextStartedActivity
        // takes each started intent off its queue, so every tap sees only its own intent.
        fun tap(key: Int): Intent? {
            settings.findPreference<Preference>(settings.getString(key))!!.performClick()
            var started: Intent? = null
            MainScreen.waitFor {
                started = shadowOf(main).nextStartedActivity
                started != null || settings.childFragmentManager.fragments.isNotEmpty()
            }
            return started
        }

        assertEquals("market://details?id=" + app.packageName, tap(R.string.pref_key_rate_app)!!.dataString)
        val share = tap(R.string.pref_key_share)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=" + app.packageName))
        val mail = tap(R.string.pref_key_contact_us)!!
        assertEquals("info@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // The manifest's version, in the mail and on its row.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Version: 1.0\n"))
        assertEquals("1.0", settings.findPreference<Preference>(settings.getString(R.string.pref_key_app_version))!!.summary)

        // Consent not settled: the consent manager asks again; with no form to show, the policy page opens.
        assertEquals("https://www.policy-host.example/privacy-policy/app-usage.html",
            tap(R.string.pref_key_privacy_policy)!!.dataString)
        (UserMessagingPlatform.getConsentInformation(app) as StoredConsentInformation).setConsentStatus(ConsentStatus.NOT_REQUIRED)
        // Once the stored consent status is NOT_REQUIRED, the same row opens a different page, so
        // the row's target depends on the consent state.
        assertEquals("https://www.vendor.example/privacy-policy/app-usage.html",
            tap(R.string.pref_key_privacy_policy)!!.dataString)

        // Terms start no activity, so the tap returns null. Instead, a PrivacyPolicyDialogFragment
        // appears under the tag, carrying its URL in its arguments. dismissNow removes it at once,
        // before the back navigation.
        assertEquals(null, tap(R.string.pref_key_terms_conditions))
        val terms = settings.childFragmentManager.findFragmentByTag("tag.appgen.TERMS_AND_CONDITIONS") as PrivacyPolicyDialogFragment
        assertEquals("https://www.vendor.example/terms/app-usage.html", terms.requireArguments().getString("appgen.EXTRA_URL"))
        terms.dismissNow()

        settings.binding!!.contentBinding.toolbarBinding.navigationButton.performClick()
        MainScreen.waitFor { nav.currentDestination?.id == R.id.homeFragment }
        // The logged events are pairs whose first element is the event name. containsAll allows
        // other events, in any order, between the three expected names.
        val events = FirebaseAnalytics.getInstance(app).events.map { it.first }
        assertTrue(events.containsAll(listOf("SCREEN_SETTINGS", "CLICKED_RATE_APP", "CLICKED_CONTACT_US")))
    }
}
