/*
 * Each test clears the settings store, then opens the app's start through AppStart.open, expecting
 * OnBoardingActivity. It then drives the pages inside the activity's NavHostFragment. page always
 * reads the host's current primary fragment, click taps a view on it, at waits for a destination
 * and flushes pending fragment transactions, and shows searches a view tree for a visible text.
 * The tests cover page one's links and start button, page two's birth-year checks and saved year,
 * and page three's two ways out; both of those end with MainActivity started, the activity
 * finishing and consumedStateLoader returning true.
 */
package com.garlano.digital_health_android.ui.screens.onboarding

import android.app.AppOpsManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.injection.AppComponent
import app.onboarding2.PageTwoEvent
import app.prefetch.SettingsStore
import app.prefetch.consumedStateLoader
import com.garlano.digital_health_android.JalneZoApplication
import com.garlano.digital_health_android.ui.screens.MainActivity
import com.garlano.digital_health_android.ui.screens.onboarding.pageone.Constants.Urls
import com.garlano.digital_health_android.ui.screens.onboarding.pagetwo.OnBoardingPageTwoFragment
import com.poovam.pinedittextfield.LinePinField
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import screen.time.tracker.digital.health.R
import start.AppStart
import start.MainScreen.waitFor
import java.time.ZonedDateTime

/** Onboarding on a first run: opened by the app's start, moved through with its clicks and graph. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {
    private val app = RuntimeEnvironment.getApplication() as JalneZoApplication
    /**
     * The same settings store the app uses, reached through its component, so the test can clear
     * it and read back saved values.
     */
    private val store = (app.generatedComponent() as AppComponent).dataStoreSource.get() as SettingsStore

    // The settings file outlives earlier tests in this process: clear it for a first run.
    private val controller = runBlocking { store.getDataStore(app).edit { it.clear() } }
        .let { AppStart.open("OnBoardingActivity", 12_000) }
    /**
     * The clearing above runs while the field is set up, so each test's activity starts with empty
     * settings.
     */
    private val activity = controller.get() as OnBoardingActivity
    private val host = activity.supportFragmentManager.findFragmentById(R.id.onboarding_nav_host) as NavHostFragment
    /**
     * A getter, so each use reads the fragment shown at that moment, even after navigation.
     */
    private val page get() = host.childFragmentManager.primaryNavigationFragment!!

    private fun click(id: Int) = page.requireView().findViewById<View>(id).performClick()

    private fun at(destination: Int) {
        waitFor { host.navController.currentDestination!!.id == destination }
        // The destination can change before its fragment transaction has run; flushing it here
        // makes the new page primary before page is read.
        host.childFragmentManager.executePendingTransactions()
    }

    /**
     * Polls until a shown TextView anywhere under root has exactly the given string, searching
     * child views recursively.
     */
    private fun shows(text: Int, root: View = activity.window.decorView) = waitFor {
        fun find(v: View): Boolean = (v is TextView && v.isShown && v.text.toString() == app.getString(text)) ||
            (v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        find(root)
    }

    @Test
    fun pageOneLinksOpenTheirPagesAndStartGoesToPageTwo() {
        // With no app to open a link, the tap does nothing.
        click(R.id.tv_privacy_policy)
        // No resolver for the link yet, so nothing is started.
        assertNull(shadowOf(activity).nextStartedActivity)
        // A fake browser that resolves both policy URLs, so the next taps start activities whose
        // data can be checked.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "web.browser"; name = "Browser" } }
        for (url in listOf(Urls.URL_PRIVACY_POLICY, Urls.URL_TERMS_SERVICE)) {
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser)
        }
        click(R.id.tv_privacy_policy)
        assertEquals(Urls.URL_PRIVACY_POLICY, shadowOf(activity).nextStartedActivity.dataString)
        click(R.id.tv_terms_service)
        assertEquals(Urls.URL_TERMS_SERVICE, shadowOf(activity).nextStartedActivity.dataString)

        click(R.id.start)
        at(R.id.onBoardingPageTwoFragment)
    }

    @Test
    fun pageTwoChecksTheBirthYearAndSavesAnAdultsYear() {
        click(R.id.start)
        at(R.id.onBoardingPageTwoFragment)
        // The page's view model, whose events are collected before any input.
        val viewModel = (page as OnBoardingPageTwoFragment).viewModel
        val events = ArrayList<PageTwoEvent>()
        // UNDISPATCHED starts collecting at once, before the first click, so no event is missed;
        // the collection runs in the view model's scope.
        viewModel.viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) { viewModel.eventFlow.toList(events) }
        val field = page.requireView().findViewById<LinePinField>(R.id.age_pin_field)
        // The ages below are relative to the current year, so the test passes in any year.
        val year = ZonedDateTime.now().year

        click(R.id.confirm_age_btn)
        shows(R.string.TRANS_ONBOARDING_EMPTY_YEAR)
        // A complete year is checked as soon as it is typed.
        field.setText("1929")
        // 1929 gets the invalid-year text, year − 17 is under 18, and year − 18 goes on to page
        // three without a confirm click.
        shows(R.string.TRANS_ONBOARDING_ENTER_VALID_YEAR)
        field.setText("${year - 17}")
        shows(R.string.TRANS_ONBOARDING_MINOR_TEXT)
        field.setText("${year - 18}")
        at(R.id.onBoardingPageThreeFragment)

        assertEquals(listOf(PageTwoEvent.NoBirthYear, PageTwoEvent.InvalidBirthYear, PageTwoEvent.Under18, PageTwoEvent.Proceed), events)
        // Reads back the year stored as an int under the birth-year key.
        val saved = runBlocking { store.getDataStore(app).data.first()[intPreferencesKey(app.getString(R.string.pref_key_birth_year))] }
        assertEquals(year - 18, saved)
    }

    /**
     * Sets this app's usage-stats app-op mode, which is what page three checks.
     */
    private fun usageAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)

    private fun pageThreeWithoutUsageAccess() {
        usageAccess(AppOpsManager.MODE_IGNORED)
        // Jumps straight to page three with usage access withheld.
        host.navController.navigate(R.id.onBoardingPageThreeFragment)
        at(R.id.onBoardingPageThreeFragment)
    }

    /**
     * Waits for an activity start, then consumes its intent so the next call sees the one after
     * it.
     */
    private fun nextStarted(): Intent {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun pageThreeOpensTheUsageAccessSettingsAndEndsOnboardingOnReturnWithAccess() {
        pageThreeWithoutUsageAccess()
        click(R.id.grant_permission_btn)
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted().action)
        usageAccess(AppOpsManager.MODE_ALLOWED)
        // The pause, stop, restart and resume cycle stands in for returning from the settings, now
        // with access allowed.
        controller.pause().stop().restart().resume()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(activity.isFinishing)
        assertTrue(runBlocking { store.consumedStateLoader() })
    }

    @Test
    fun pageThreeGoesOnWithoutUsageAccessOnTheSecondNotNow() {
        pageThreeWithoutUsageAccess()
        // The first "not now" explains what is missing; its OK returns to the page.
        click(R.id.not_now_btn)
        at(R.id.proceedWithoutPermissionsDialog)
        // Exactly one dialog fragment is expected in the host; single() fails otherwise.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog() as AlertDialog
        shows(R.string.TRANS_ONBOARDING_NO_PERMISSIONS, dialog.window!!.decorView)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        at(R.id.onBoardingPageThreeFragment)

        // The second ends onboarding without usage access: the main screen opens, for good.
        click(R.id.not_now_btn)
        // The second "not now" starts MainActivity directly, with no second explanation dialog.
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(activity.isFinishing)
        assertTrue(runBlocking { store.consumedStateLoader() })
    }
}
