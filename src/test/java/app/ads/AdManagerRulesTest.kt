package app.ads

import androidx.preference.PreferenceManager
import billing.PremiumManager
import com.garlano.digital_health_android.ui.screens.launcher.LauncherActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.StoredConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.AdsStart
import start.MainScreen

/** The app's ad manager, as the start and the main screen drive it. */
@RunWith(RobolectricTestRunner::class)
class AdManagerRulesTest {
    private val app get() = MainScreen.app

    private fun consent(status: Int) =
        (UserMessagingPlatform.getConsentInformation(app) as StoredConsentInformation).setConsentStatus(status)

    @Before
    fun freshFirebase() = FirebaseApp.reset()

    @After
    fun unpaid() {
        PremiumManager.instance.setPremiumForTest(false)
        FirebaseRemoteConfig.backend = null
        AdsStart.close()
    }

    @Test
    fun bannersOnlyForAnUnpaidUserWhoseConsentAllowsAds() {
        val sdkSetUp = MobileAds.getRequestConfiguration()
        consent(ConsentStatus.REQUIRED)
        val main = AdsStart.mainScreen()
        val ads = app.adManager
        // The start set the SDK up once (the application did); the consent start did not again.
        assertTrue(ads.isInitialized)
        assertSame(sdkSetUp, MobileAds.getRequestConfiguration())
        // Each start of the main screen asks for its banner.
        assertFalse(ads.canShowAds())
        assertNull(AdsStart.banner(ads))

        consent(ConsentStatus.OBTAINED)
        PremiumManager.instance.setPremiumForTest(true)
        AdsStart.reopen(main)
        assertFalse(ads.canShowAds())
        assertNull(AdsStart.banner(ads))

        PremiumManager.instance.setPremiumForTest(false)
        AdsStart.reopen(main)
        assertTrue(ads.canShowAds())
        assertNotNull(AdsStart.banner(ads))
    }

    @Test
    fun appOpenIsTriedFromTheConfiguredNumberOfSessions() {
        consent(ConsentStatus.OBTAINED)
        val main = AdsStart.mainScreen()
        val ads = app.adManager
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        fun openAppAfter(sessions: Long): Boolean {
            prefs.edit().putLong("app.sessions.count", sessions).commit()
            Robolectric.buildActivity(LauncherActivity::class.java).create()
            // The launcher asks the app-open units in turn; none fills.
            return ads.appOpenController!!.currentIndex != -1
        }
        // No fetched value: the default, an ad from the second session on (loaded one ahead).
        assertEquals(2, ads.appOpenConfig.minSessionsToShow)
        assertFalse(openAppAfter(0))

        // A fetched value, taken when the main screen is shown again.
        FirebaseRemoteConfig.backend = { mapOf("APP_OPEN_PARAMS" to "{\"app_open_splash_session\": 4}") }
        AdsStart.reopen(main)
        // The fetch's listener runs on the main looper, after the screen is back.
        MainScreen.waitFor { ads.appOpenConfig.minSessionsToShow == 4 }
        assertFalse(openAppAfter(2))
        assertTrue(openAppAfter(3))
    }
}
