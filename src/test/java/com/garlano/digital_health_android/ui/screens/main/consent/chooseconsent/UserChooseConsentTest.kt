/*
 * Shows the consent dialog over the main activity once the app has started, with a policy address
 * in its arguments, and waits until its third message has text. It then checks that loading has
 * ended and that both messages name the app's label. Tapping the privacy link must add a child
 * fragment carrying that address, and the yes button must remove the dialog from the fragment
 * manager.
 */
package com.garlano.digital_health_android.ui.screens.main.consent.chooseconsent

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.injection.AppComponent
import app.prefetch.SettingsStore
import app.prefetch.prefsEditor
import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import screen.time.tracker.digital.health.R
import start.AppStart
import start.MainScreen.waitFor

/**
 * The choose-consent screen on the main screen, with the app's component. No graph, menu or code of
 * the app opens it, so the test shows it there as the app would.
 */
@RunWith(RobolectricTestRunner::class)
class UserChooseConsentTest {
    @Test
    fun showsTheTextsOpensThePolicyAndCloses() {
        val app = RuntimeEnvironment.getApplication() as JalneZoApplication
        // Runs prefsEditor on the component's settings store before the main activity is opened.
        runBlocking { ((app.generatedComponent() as AppComponent).dataStoreSource.get() as SettingsStore).prefsEditor() }
        // AppStart.open takes the activity's simple name and a limit of 12 000, and its result is
        // cast, so it has to be a FragmentActivity.
        val activity = AppStart.open("MainActivity", 12_000).get() as FragmentActivity
        val policyUrl = "https://policy.example/"
        // The address is passed under the argument key that the dialog reads.
        val fragment = UserChooseConsentFragment().apply { arguments = bundleOf("EXTRA_PRIVACY_POLICY_URL" to policyUrl) }
        fragment.show(activity.supportFragmentManager, "consent")
        // The third message gets its text only after the dialog shows, so it is polled; the
        // binding stays null until the view exists.
        waitFor { (fragment.binding?.messageThird as TextView?)?.text?.isNotEmpty() == true }

        val binding = fragment.binding!!
        assertEquals(View.GONE, binding.progressBar.visibility)
        assertEquals(View.VISIBLE, binding.textContainer.visibility)
        // The app's label, which both messages must contain.
        val name = app.getString(R.string.TRANS_APP_USAGE)
        assertTrue((binding.messageThird as TextView).text.startsWith("You can change your choice anytime for $name"))
        assertEquals("Learn how $name and our partners collect and use data", (binding.messagePrivacyLink as TextView).text)

        binding.messagePrivacyLink.performClick()
        // The link click adds the policy fragment to the dialog's child manager under this tag,
        // with the address as its argument.
        waitFor { fragment.childFragmentManager.findFragmentByTag("tag.appgen.PRIVACY_POLICY") != null }
        assertEquals(policyUrl, fragment.childFragmentManager.findFragmentByTag("tag.appgen.PRIVACY_POLICY")!!.requireArguments().getString("appgen.EXTRA_URL"))

        binding.btnYes.performClick()
        // The dialog's tag is polled until it leaves the manager, that is, until the dialog is
        // dismissed.
        waitFor { activity.supportFragmentManager.findFragmentByTag("consent") == null }
    }
}
