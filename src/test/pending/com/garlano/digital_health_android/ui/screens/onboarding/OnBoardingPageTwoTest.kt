package com.garlano.digital_health_android.ui.screens.onboarding

import android.view.View
import android.widget.TextView
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import app.analytics.AnalyticsConfigBuilder
import app.date.DateBoundaries
import app.onboarding2.PageTwoViewModel
import app.prefetch.SettingsStore
import app.relay.ChartValueSelectedListener
import com.garlano.digital_health_android.ui.screens.onboarding.pagetwo.OnBoardingPageTwoFragment
import com.poovam.pinedittextfield.LinePinField
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import screen.time.tracker.digital.health.R
import settings.HostActivity
import settings.HostApp
import settings.analyticsSender
import settings.idleUntil
import java.time.ZoneId

/** The birth-year page on a Hilt host: its messages come through the onboarding collector. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class OnBoardingPageTwoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun shown(text: String): Boolean {
        fun find(v: View): Boolean = (v is TextView && v.text.toString() == text) ||
            (v is android.view.ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        return find(activity.window.decorView)
    }

    @Test
    fun emptyYearShowsItsMessageAndAValidYearGoesToPageThree() {
        val dates = DateBoundaries(ZoneId.of("UTC"))
        val store = SettingsStore(app, Dispatchers.IO, dates)
        activity.viewModels[PageTwoViewModel::class.java] = {
            PageTwoViewModel(
                AnalyticsConfigBuilder().apply { first = dates; second = Dispatchers.IO },
                ChartValueSelectedListener().apply { source = store },
                analyticsSender(app)
            )
        }
        val fragment = OnBoardingPageTwoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val navController = NavHostController(activity).apply {
            navigatorProvider.addNavigator("fragment", OnBoardingScreensTest.Recorder("fragment"))
            navigatorProvider.addNavigator("dialog", OnBoardingScreensTest.Recorder("dialog"))
            setGraph(R.navigation.onboarding_nav_graph)
            navigate(R.id.onBoardingPageTwoFragment)
        }
        Navigation.setViewNavController(fragment.requireView(), navController)
        val confirm = fragment.requireView().findViewById<View>(R.id.confirm_age_btn)

        confirm.performClick()
        idleUntil { shown(app.getString(R.string.TRANS_ONBOARDING_EMPTY_YEAR)) }

        // A complete year is checked as soon as it is typed: an adult's year goes on.
        fragment.requireView().findViewById<LinePinField>(R.id.age_pin_field).setText("1990")
        idleUntil { navController.currentDestination!!.id == R.id.onBoardingPageThreeFragment }
        assertEquals(R.id.onBoardingPageThreeFragment, navController.currentDestination!!.id)
    }
}
