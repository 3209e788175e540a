package rater

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import app.analytics.AnalyticsConfigBuilder
import app.date.DateBoundaries
import app.prefetch.ClearLauncher
import app.prefetch.IncrementLauncher
import app.prefetch.SettingsStore
import app.rater.AppRaterShouldShowCoroutine
import com.garlano.digital_health_android.ui.screens.main.rater.RateAppFragment
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remoteconfig.AnalyticsLogger
import settings.HostActivity
import settings.HostApp
import settings.analyticsSender
import settings.idleUntil
import settings.raterViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class RateAppFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = SettingsStore(app, Dispatchers.IO, DateBoundaries(ZoneId.systemDefault()))
    private lateinit var activity: HostActivity

    @Before
    fun freshRater() = runBlocking { ClearLauncher(store)() }

    private fun shouldShow() = runBlocking {
        AppRaterShouldShowCoroutine(AnalyticsConfigBuilder().also {
            it.store = store
            it.analyticsLogger = AnalyticsLogger(analyticsSender(app))
        }).run()
    }

    private fun session() = runBlocking { IncrementLauncher(store)() }

    private fun open(): RateAppFragment {
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.viewModels[RaterViewModel::class.java] = { raterViewModel(app, store) }
        val fragment = RateAppFragment()
        fragment.show(activity.supportFragmentManager, "rate")
        idleUntil { fragment.isResumed }
        return fragment
    }

    private fun nextStarted(): Intent {
        var started: Intent? = null
        idleUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    @Test
    fun highRatingOpensTheStorePageAndTheRaterIsNotShownAgain() {
        // Every third session by default.
        session(); session()
        assertFalse(shouldShow())
        session()
        assertTrue(shouldShow())

        val fragment = open()
        fragment.starViews[4].performClick()
        idleUntil { fragment.viewModel.state.value == RaterState.Stars(4) }
        fragment.binding.submitButton.performClick()
        val store = nextStarted()
        assertEquals(Uri.parse("market://details?id=" + app.packageName), store.data)
        idleUntil { fragment.isRemoving || !fragment.isAdded }

        // Starting the dialog consumed the rater: the sixth session does not show it.
        session(); session(); session()
        assertFalse(shouldShow())
    }

    @Test
    fun lowRatingAsksForFeedbackAndMailsIt() {
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        shadowOf(app.packageManager).addResolveInfoForIntent(mail, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Compose" }
        })
        val fragment = open()
        fragment.starViews[1].performClick()
        idleUntil { fragment.viewModel.state.value == RaterState.Stars(1) }
        fragment.binding.submitButton.performClick()
        idleUntil { fragment.binding.feedbackLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.binding.star1.visibility)

        fragment.binding.feedbackText.setText("Too slow")
        fragment.binding.submitButton.performClick()
        val sent = nextStarted()
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals("support@support.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("Too slow"))
    }
}
