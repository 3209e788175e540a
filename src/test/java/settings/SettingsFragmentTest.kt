package settings

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.preference.Preference
import app.date.DateBoundaries
import app.prefetch.SettingsStore
import app.settings2.SettingsViewModel
import com.garlano.digital_health_android.ui.screens.main.rater.RateAppFragment
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragment
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rater.RaterViewModel
import screen.time.tracker.digital.health.R

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class SettingsFragmentTest {

    @Test
    fun eachRowDoesWhatItsListenerSays() {
        val app = RuntimeEnvironment.getApplication()
        val store = SettingsStore(app, Dispatchers.IO, DateBoundaries(ZoneId.systemDefault()))
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.viewModels[SettingsViewModel::class.java] = { SettingsViewModel(analyticsSender(app)) }
        activity.viewModels[RaterViewModel::class.java] = { raterViewModel(app, store) }
        val fragment = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        shadowOf(app.packageManager).addResolveInfoForIntent(mail, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Compose" }
        })

        fun tap(key: Int): Intent? {
            fragment.findPreference<Preference>(fragment.getString(key))!!.performClick()
            var started: Intent? = null
            idleUntil {
                started = shadowOf(activity).nextStartedActivity
                started != null || fragment.childFragmentManager.findFragmentByTag("rate_app") != null
            }
            return started
        }

        val share = tap(R.string.pref_key_share)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val shared = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=" + app.packageName))

        assertEquals(SettingsStateCollector.PRIVACY_POLICY_URL, tap(R.string.pref_key_privacy_policy)!!.dataString)
        assertEquals(SettingsStateCollector.TERMS_URL, tap(R.string.pref_key_terms_conditions)!!.dataString)

        val contact = tap(R.string.pref_key_contact_us)!!
        assertEquals(Intent.ACTION_SENDTO, contact.action)
        assertEquals("support@support.example", contact.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        assertEquals(null, tap(R.string.pref_key_rate_app))
        assertTrue(fragment.childFragmentManager.findFragmentByTag("rate_app") is RateAppFragment)

        val events = FirebaseAnalytics.getInstance(app).events.map { it.first }
        assertTrue(events.containsAll(listOf("SCREEN_SETTINGS", "CLICKED_CONTACT_US", "CLICKED_RATE_APP")))
    }
}
