package rater

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.preference.PreferenceManager
import app.prefetch.ClearLauncher
import app.prefetch.IncrementLauncher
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
import start.MainScreen

/** The rate dialog as the main screen opens it on the sessions the rater's rules pick. */
@RunWith(RobolectricTestRunner::class)
class RateAppFragmentTest {
    private val store = MainScreen.store
    private val popupSessions get() = runBlocking { store.getDataStore(store.application).data.first()[store.KEY_NUM_SESSIONS_FOR_NOTIFICATIONS_POPUP] ?: 0 }

    // The data store outlives a test: start with no sessions counted and the rater not consumed.
    @Before
    fun freshRater() {
        runBlocking {
            ClearLauncher(store)()
            store.getDataStore(store.application).edit { it.remove(store.KEY_NUM_SESSIONS_FOR_NOTIFICATIONS_POPUP) }
        }
    }

    private fun sessions(count: Int) = runBlocking { repeat(count) { IncrementLauncher(store)() } }

    private fun dialog(main: MainActivity) =
        MainScreen.navHost(main).childFragmentManager.fragments.filterIsInstance<RateAppFragment>().firstOrNull()

    /** Opens the main screen; once it has decided on banners (after the rating), returns the dialog it opened. */
    private fun openMain(): Pair<MainActivity, RateAppFragment?> {
        val interactions = PreferenceManager.getDefaultSharedPreferences(MainScreen.app)
        val before = interactions.getLong("app.usage.total_interactions", 0L)
        val main = MainScreen.open()
        MainScreen.waitFor { interactions.getLong("app.usage.total_interactions", 0L) > before }
        MainScreen.waitFor { dialog(main)?.isResumed ?: true }
        return main to dialog(main)
    }

    private fun nextStarted(main: MainActivity): Intent {
        var started: Intent? = null
        MainScreen.waitFor { started = shadowOf(main).nextStartedActivity; started != null }
        return started!!
    }

    @Test
    fun thirdSessionShowsTheDialogFourStarsOpenTheStorePageAndItIsNotShownAgain() {
        sessions(2)
        assertNull(openMain().second)
        sessions(1)
        val (main, fragment) = openMain()
        fragment!!.starViews[3].performClick()
        MainScreen.waitFor { fragment.viewModel.state.value == RaterState.Stars(3) }
        fragment.binding.submitButton.performClick()
        assertEquals(Uri.parse("market://details?id=" + main.packageName), nextStarted(main).data)
        MainScreen.waitFor { dialog(main) == null }
        // Stored: the dialog's start consumed the rater, and the reset counted one more session.
        assertFalse(runBlocking { PrefetchEmptyCheck(store)() })
        assertEquals(1, popupSessions)

        sessions(3)
        assertNull(openMain().second)
    }

    @Test
    fun fewStarsAskForFeedbackAndMailIt() {
        shadowOf(MainScreen.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Compose" } })
        sessions(3)
        val (main, fragment) = openMain()
        fragment!!.starViews[2].performClick()
        MainScreen.waitFor { fragment.viewModel.state.value == RaterState.Stars(2) }
        fragment.binding.submitButton.performClick()
        MainScreen.waitFor { fragment.binding.feedbackLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.binding.star1.visibility)

        fragment.binding.feedbackText.setText("Too slow")
        fragment.binding.submitButton.performClick()
        val sent = nextStarted(main)
        assertEquals("support@support.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("Too slow"))
        assertEquals(1, popupSessions)
    }
}
