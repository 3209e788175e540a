// Waits in src/test/pending until MainActivity compiles (the start); then it moves to src/test/java.
package app.ads

import android.app.Activity
import android.os.Looper
import app.permission.NotificationPermissionTracker
import app.shared.ConsentDependencies
import billing.PremiumManager
import com.garlano.digital_health_android.JalneZoApplication
import com.garlano.digital_health_android.ui.screens.MainActivity
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.StoredConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseApp
import events.ShowInterstitialIfConditionMetEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import usecase.ShouldShowInterstitialUseCase

@RunWith(RobolectricTestRunner::class)
@Config(application = JalneZoApplication::class)
class InterstitialFrequencyTest {
    private val app get() = RuntimeEnvironment.getApplication() as JalneZoApplication
    private val shownAt = mutableListOf<Long>()
    private val tracker by lazy { NotificationPermissionTracker(app) }

    @Before
    fun freshFirebase() = FirebaseApp.reset()

    @After
    fun unpaid() = PremiumManager.instance.setPremiumForTest(false)

    /** The main screen as the component builds it: first interstitial after 3 interactions, then every 2. */
    private fun mainScreen(): MainActivity {
        (UserMessagingPlatform.getConsentInformation(app) as StoredConsentInformation).setConsentStatus(ConsentStatus.OBTAINED)
        val interactions = { tracker.prefs.getLong("app.usage.total_interactions", 0L) }
        // No ad ever fills, so every show the rule allows is reported as failed.
        val manager = AdManager(AdsInitializer(app), app, object : ConsentDependencies {}, { shownAt += -1L }, { shownAt += interactions() })
        manager.initAds()
        manager.interstitialLoader!!.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return MainActivity().apply {
            shouldShowInterstitialUseCase = ShouldShowInterstitialUseCase.forMainScreen(tracker, manager, 3, 2)
        }
    }

    private fun interact(screen: MainActivity, times: Int) = repeat(times) {
        screen.onShowInterstitialIfConditionMetEvent(ShowInterstitialIfConditionMetEvent())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun interactionsCountedUntilTheConfiguredThresholdThenEveryConfiguredStep() {
        val screen = mainScreen()
        interact(screen, 7)
        assertEquals(7L, tracker.prefs.getLong("app.usage.total_interactions", 0L))
        assertEquals(listOf(3L, 5L, 7L), shownAt)
    }

    @Test
    fun aPaidUserReachingTheThresholdIsShownNothing() {
        val screen = mainScreen()
        PremiumManager.instance.setPremiumForTest(true)
        interact(screen, 3)
        assertEquals(emptyList<Long>(), shownAt)
    }
}
