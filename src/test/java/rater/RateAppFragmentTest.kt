package rater

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.preference.PreferenceManager
import app.prefetch.ClearLauncher
import app.prefetch.PrefetchEmptyCheck
import com.garlano.digital_health_android.ui.screens.MainActivity
import com.garlano.digital_health_android.ui.screens.main.rater.RateAppFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.MainScreen

/** The rate dialog as the main screen opens it on the app's own sessions, when the rater's rules pick one. */
@RunWith(RobolectricTestRunner::class)
class RateAppFragmentTest {
    private val store = MainScreen.store
    private val popupSessions get() = runBlocking { store.getDataStore(store.application).data.first()[store.KEY_NUM_SESSIONS_FOR_NOTIFICATIONS_POPUP] ?: 0 }
    private var controller: ActivityController<MainActivity>? = null
    private val main get() = controller!!.get()

    // The data store outlives a test: start with no sessions counted and the rater not consumed.
    @Before
    fun freshRater() {
        runBlocking {
            ClearLauncher(store)()
            store.getDataStore(store.application).edit { it.remove(store.KEY_NUM_SESSIONS_FOR_NOTIFICATIONS_POPUP) }
        }
    }

    private fun dialog() =
        MainScreen.navHost(main).childFragmentManager.fragments.filterIsInstance<RateAppFragment>().firstOrNull()

    /**
     * A session the app counts as it comes to the foreground: the main screen opens, then the person
     * leaves and comes back to it, or leaves with Back and opens the app from its icon. Coming back,
     * the main screen's rating decision and the session count both run as it starts, in either order;
     * from the icon, the launcher counts the session before it starts the main screen. Once the
     * session is counted and the main screen has decided on banners (after the rating), returns the
     * dialog it opened.
     */
    private fun session(fromIcon: Boolean = false): RateAppFragment? {
        val interactions = PreferenceManager.getDefaultSharedPreferences(MainScreen.app)
        val before = interactions.getLong("app.usage.total_interactions", 0L)
        val sessions = popupSessions
        val last = controller
        controller = when {
            last == null -> MainScreen.start()
            fromIcon -> { MainScreen.leave(last, back = true); MainScreen.launch() }
            else -> { MainScreen.leave(last); last.restart().resume() }
        }
        MainScreen.waitFor { popupSessions > sessions && interactions.getLong("app.usage.total_interactions", 0L) > before }
        MainScreen.waitFor { dialog()?.isResumed ?: true }
        return dialog()
    }

    private fun nextStarted(): Intent {
        var started: Intent? = null
        MainScreen.waitFor { started = shadowOf(main).nextStartedActivity; started != null }
        return started!!
    }

    @Test
    fun thirdSessionShowsTheDialogFourStarsOpenTheStorePageAndItIsNotShownAgain() {
        assertNull(session())
        assertNull(session())
        val fragment = session(fromIcon = true)!!
        fragment.starViews[3].performClick()
        MainScreen.waitFor { fragment.viewModel.state.value == RaterState.Stars(3) }
        fragment.binding.submitButton.performClick()
        assertEquals(Uri.parse("market://details?id=" + main.packageName), nextStarted().data)
        MainScreen.waitFor { dialog() == null }
        // Stored: the dialog's start consumed the rater, and the reset counted a session more than the app's three.
        assertFalse(runBlocking { PrefetchEmptyCheck(store)() })
        assertEquals(4, popupSessions)

        repeat(2) { session() }
        assertNull(session())
    }

    @Test
    fun fewStarsAskForFeedbackAndMailIt() {
        shadowOf(MainScreen.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Compose" } })
        repeat(2) { session() }
        val fragment = session(fromIcon = true)!!
        fragment.starViews[2].performClick()
        MainScreen.waitFor { fragment.viewModel.state.value == RaterState.Stars(2) }
        fragment.binding.submitButton.performClick()
        MainScreen.waitFor { fragment.binding.feedbackLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.binding.star1.visibility)

        fragment.binding.feedbackText.setText("Too slow")
        fragment.binding.submitButton.performClick()
        val sent = nextStarted()
        assertEquals("support@support.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val body = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The device's model is its market name here, so it is named once.
        assertTrue(body, body.startsWith("Device: ${Build.MODEL}\n") && body.endsWith("Too slow"))
        assertEquals(4, popupSessions)
    }
}
