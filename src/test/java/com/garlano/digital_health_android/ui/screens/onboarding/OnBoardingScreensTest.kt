package com.garlano.digital_health_android.ui.screens.onboarding

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import app.consent.dialog.ConsentViewModel
import app.onboarding.pageone.OnBoardingViewModel
import app.translation.TranslatedLabel
import com.garlano.digital_health_android.ui.screens.main.consent.chooseconsent.UserChooseConsentFragment
import com.garlano.digital_health_android.ui.screens.onboarding.pageone.OnBoardingPageOneFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import screen.time.tracker.digital.health.R
import settings.HostActivity
import settings.HostApp
import settings.analyticsSender
import settings.idleUntil

/** The first onboarding page and the consent screen on a Hilt host, as the app's component serves them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class OnBoardingScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    /** Takes each step to a destination of the graph without building its screen. */
    class Recorder(private val name: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(name)
    }

    @Test
    fun pageOneLinksOpenTheirPagesAndStartGoesToPageTwo() {
        activity.viewModels[OnBoardingViewModel::class.java] = { OnBoardingViewModel(analyticsSender(app)) }
        val fragment = OnBoardingPageOneFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val navController = NavHostController(activity).apply {
            navigatorProvider.addNavigator("fragment", Recorder("fragment"))
            navigatorProvider.addNavigator("dialog", Recorder("dialog"))
            setGraph(R.navigation.onboarding_nav_graph)
        }
        Navigation.setViewNavController(fragment.requireView(), navController)
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "web.browser"; name = "Browser" } }

        fun open(link: Int): Intent? {
            fragment.requireView().findViewById<View>(link).performClick()
            return shadowOf(activity).nextStartedActivity
        }
        // With no app to open a link, the tap does nothing.
        assertNull(open(R.id.tv_privacy_policy))
        for (url in listOf("https://www.vendor.example/privacy-policy/app-usage.html", "https://www.vendor.example/terms/app-usage.html")) {
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser)
        }
        assertEquals("https://www.vendor.example/privacy-policy/app-usage.html", open(R.id.tv_privacy_policy)!!.dataString)
        assertEquals("https://www.vendor.example/terms/app-usage.html", open(R.id.tv_terms_service)!!.dataString)

        fragment.requireView().findViewById<View>(R.id.start).performClick()
        assertEquals(R.id.onBoardingPageTwoFragment, navController.currentDestination!!.id)
    }

    @Test
    fun consentScreenShowsItsTextsOpensThePolicyAndCloses() {
        val policyUrl = "https://www.vendor.example/privacy-policy/app-usage.html"
        activity.viewModels[ConsentViewModel::class.java] = {
            ConsentViewModel(TranslatedLabel("Screen Time"), SavedStateHandle(mapOf("EXTRA_PRIVACY_POLICY_URL" to policyUrl)))
        }
        val fragment = UserChooseConsentFragment()
        fragment.show(activity.supportFragmentManager, "consent")
        idleUntil { (fragment.binding?.messageThird as TextView?)?.text?.isNotEmpty() == true }

        val binding = fragment.binding!!
        assertEquals(View.GONE, binding.progressBar.visibility)
        assertEquals(View.VISIBLE, binding.textContainer.visibility)
        assertTrue((binding.messageThird as TextView).text.startsWith("You can change your choice anytime for Screen Time"))
        assertEquals("Learn how Screen Time and our partners collect and use data", (binding.messagePrivacyLink as TextView).text)
        assertEquals("Continue to see relevant ads", (binding.btnYes as Button).text)

        binding.messagePrivacyLink.performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("tag.appgen.PRIVACY_POLICY") != null }
        val policy = fragment.childFragmentManager.findFragmentByTag("tag.appgen.PRIVACY_POLICY")!!
        assertEquals(policyUrl, policy.requireArguments().getString("appgen.EXTRA_URL"))

        binding.btnYes.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("consent") == null }
    }
}
