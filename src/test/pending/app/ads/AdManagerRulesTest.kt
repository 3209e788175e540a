// Waits in src/test/pending until JalneZoApplication compiles (README, "Left out"); then it moves to src/test/java.
package app.ads

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.shared.ConsentDependencies
import billing.PremiumManager
import com.garlano.digital_health_android.JalneZoApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.StoredConsentInformation
import com.google.android.ump.UserMessagingPlatform
import controller.BannerAdController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.AdsSetting

@RunWith(RobolectricTestRunner::class)
@Config(application = JalneZoApplication::class)
class AdManagerRulesTest {
    private val app get() = RuntimeEnvironment.getApplication() as JalneZoApplication
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val container by lazy { FrameLayout(activity) }

    private fun consent(status: Int) =
        (UserMessagingPlatform.getConsentInformation(app) as StoredConsentInformation).setConsentStatus(status)

    private fun runningManager() =
        AdManager(AdsInitializer(app), app, object : ConsentDependencies {}, AdsSetting {}, AdsSetting {}).apply {
            state = AdState.RUNNING
            initAds()
        }

    private fun banner(manager: AdManager) =
        AdManager::class.java.getDeclaredField("bannerAd").apply { isAccessible = true }.get(manager) as BannerAdController

    @After
    fun unpaid() = PremiumManager.instance.setPremiumForTest(false)

    @Before
    fun freshFirebase() = FirebaseApp.reset()

    @Test
    fun bannerIsRequestedOnlyForAnUnpaidUserWhoseConsentAllowsAds() {
        val manager = runningManager()

        consent(ConsentStatus.REQUIRED)
        manager.showBanner(activity, container)
        assertNull(banner(manager).bannerLoader)

        consent(ConsentStatus.OBTAINED)
        PremiumManager.instance.setPremiumForTest(true)
        manager.showBanner(activity, container)
        assertNull(banner(manager).bannerLoader)

        PremiumManager.instance.setPremiumForTest(false)
        manager.showBanner(activity, container)
        assertNotNull(banner(manager).bannerLoader)
    }

    @Test
    fun consentGivenLaterReplaysTheRememberedBannerOnce() {
        consent(ConsentStatus.REQUIRED)
        val manager = runningManager()
        manager.showBanner(activity, container)
        assertNull(banner(manager).bannerLoader)

        consent(ConsentStatus.OBTAINED)
        manager.onCmpChanged()
        val first = banner(manager).bannerLoader
        assertNotNull(first)
        manager.onCmpChanged()
        assertEquals(first, banner(manager).bannerLoader)
    }

    @Test
    fun interstitialIsTriedOnlyForAnUnpaidUserWhoseConsentAllowsAds() {
        consent(ConsentStatus.REQUIRED)
        val manager = runningManager()
        manager.preloadForActivity(activity)
        assertTrue(manager.interstitialLoader!!.preloadRequested)

        consent(ConsentStatus.OBTAINED)
        PremiumManager.instance.setPremiumForTest(true)
        assertFalse(manager.canShowAds())
        manager.preloadForActivity(activity)
        assertTrue(manager.interstitialLoader!!.preloadRequested)

        // Tried: every unit fails to fill, the round is retried, then the request is dropped.
        PremiumManager.instance.setPremiumForTest(false)
        assertTrue(manager.canShowAds())
        manager.preloadForActivity(activity)
        assertFalse(manager.interstitialLoader!!.preloadRequested)
    }

    @Test
    fun appOpenSessionsComeFromRemoteConfigElseTheDefault() {
        fun splashSessions(params: String?): Int {
            FirebaseRemoteConfig.backend = params?.let { { mapOf("APP_OPEN_PARAMS" to it) } }
            val manager = AdManager(AdsInitializer(app), app, object : ConsentDependencies {}, AdsSetting {}, AdsSetting {})
            manager.state = AdState.INITIALIZED
            manager.initAds()
            shadowOf(Looper.getMainLooper()).idle()
            return manager.appOpenController!!.splashSessionsCount
        }
        try {
            assertEquals(2, splashSessions(null))
            assertEquals(4, splashSessions("{\"app_open_splash_session\": 4}"))
        } finally {
            FirebaseRemoteConfig.backend = null
        }
    }
}
