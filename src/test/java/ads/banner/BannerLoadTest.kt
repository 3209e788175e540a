/*
 * Robolectric tests that load a banner through BannerAdController with two configured units, a
 * consent manager that always requires consent and has no form, then run the main looper until the
 * load settles. One test checks the state left after every unit goes unfilled. The other checks
 * that a premium user gets no loader at all.
 */
package ads.banner

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.ads.config.AdUnitsConfig
import app.ads.units.MrecSize
import app.consent.BaseConsentManager
import billing.PremiumManager
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import config.BannerConfig
import controller.BannerAdController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerLoadTest {
    /**
     * Lazy, so the activity is built on first use inside a test, after Robolectric has set up its
     * environment.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Only the first unit, admob_premium, has an Amazon slot; the second, admob, has none, which
     * the first test's check of the last request relies on.
     */
    private fun controller(placement: String, mrec: MrecSize?) = BannerAdController(
        placement,
        AdUnitsConfig(listOf(BannerConfig("admob_premium", "unit-1", mrec, "slot-1"), BannerConfig("admob", "unit-2", mrec, null)), listOf("admob_premium", "admob"), 1),
        object : BaseConsentManager(activity.application) {
            override val isConsentRequired = true
            override val isFormRequired = false
        }
    )

    /**
     * PremiumManager.instance is shared by every test in the process, so the premium flag one test
     * sets is undone after each.
     */
    @After
    fun unpaid() = PremiumManager.instance.setPremiumForTest(false)

    @Test
    fun unfilledBannerTriesEachUnitRetriesTheRoundOnceThenStops() {
        val controller = controller("MREC", MrecSize())
        controller.load(activity, FrameLayout(activity))
        // Runs every task queued on the main looper, so the loads and retries finish before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(controller.isActive)
        assertEquals(2, controller.retryCount)
        val loader = controller.bannerLoader!!
        assertEquals("admob", loader.config.name)
        assertEquals(AdSize(300, 250), loader.adView!!.adSize)
        // No personalized consent is stored, so non-personalized ads are asked for; the last unit
        // has no Amazon slot.
        val request = loader.adView!!.lastRequest!!
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter::class.java)!!.getString("npa"))
        assertNull(request.getNetworkExtrasBundle(APSAdMobCustomEvent::class.java))
    }

    @Test
    fun paidUserGetsNoBanner() {
        PremiumManager.instance.setPremiumForTest(true)
        val controller = controller("normal", null)
        controller.load(activity, FrameLayout(activity))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.bannerLoader)
    }
}
