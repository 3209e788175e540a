package app.consent

import android.os.Looper
import androidx.preference.PreferenceManager
import com.applovin.sdk.AppLovinPrivacySettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.StoredConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.DENIED
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.GRANTED
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.inmobi.sdk.InMobiSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.tappx.sdk.android.Tappx
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AdsStart
import start.MainScreen

/**
 * The user's answer to the consent form, as the consent SDK reports it when the form closes: stored,
 * and handed on by the listeners the app's start registered to each ad network, to analytics and to
 * the ad manager.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentAnswerTest {
    private val app get() = MainScreen.app
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    private val firebase get() = app.analyticsSender.analytics.firebase

    /** Stores an answer as the form does (IAB TCF strings: '1' at n - 1 allows n) and closes the form. */
    private fun answer(tcString: String, purposes: String, vararg vendors: Int, reshow: Boolean) {
        (UserMessagingPlatform.getConsentInformation(app) as StoredConsentInformation).setConsentStatus(ConsentStatus.OBTAINED)
        prefs.edit()
            .putString("IABTCF_TCString", tcString)
            .putString("IABTCF_PurposeConsents", purposes)
            .putString("IABTCF_PurposeLegitimateInterests", "0000000000")
            .putString("IABTCF_VendorConsents", String(CharArray(3300) { if (it + 1 in vendors) '1' else '0' }))
            .commit()
        ConsentDismissListener(app.adsConsent, reshow).onConsentFormDismissed(null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    // What each got: AppLovin, Tappx, Unity, Mintegral and Vungle the choice, Fyber and InMobi the
    // TC string, analytics the result.
    private fun handedOn() = listOf(
        AppLovinPrivacySettings.hasUserConsent(app), Tappx.getPrivacyManager(app).hasPersonalInfoConsent,
        MetaData.committed["gdpr.consent"], MBridgeSDKFactory.getMBridgeSDK().consentStatus, VunglePrivacySettings.gdprStatus,
        InneractiveAdManager.gdprConsentString, InMobiSdk.gdprConsent.getString(InMobiSdk.IM_GDPR_CONSENT_IAB),
        firebase.userProperties["GDPR_POPUP_RESULT"],
    )

    @After
    fun close() = AdsStart.close()

    @Test
    fun theAnswerIsStoredAndHandedOnToEachNetwork() {
        FirebaseApp.reset()
        (UserMessagingPlatform.getConsentInformation(app) as StoredConsentInformation).setConsentStatus(ConsentStatus.REQUIRED)
        AdsStart.mainScreen()
        assertNull(AdsStart.banner(app.adManager))

        // Everything allowed, Google (755), AppLovin (1301) and Unity (3234) among the vendors.
        answer("TC-1", "1111111111", 755, 1301, 3234, reshow = false)
        assertEquals(listOf(true, true, true, 1, true, "TC-1", "TC-1", "CONSENTED"), handedOn())
        assertEquals("TC-1", Tappx.getPrivacyManager(app).gdprConsent)
        assertTrue(firebase.events.any { it.first == "CMP_ALLOW_PERSONALIZED_ADS" })
        assertTrue(prefs.contains("CMP_CONSENT_LAST_ANSWER_TIMESTAMP") && !prefs.contains("gad_has_consent_for_cookies"))
        MainScreen.waitFor { firebase.consent[ConsentType.AD_PERSONALIZATION] == GRANTED }
        assertEquals(listOf(GRANTED, GRANTED, GRANTED), ConsentType.values().take(3).map { firebase.consent[it] })
        // Ads waited for consent: the main screen's banner is asked for now.
        assertNotNull(AdsStart.banner(app.adManager))

        // Asked again, the user limits ads: purposes 2, 7, 9 and 10 only, and no vendor.
        answer("TC-2", "0100001011", reshow = true)
        assertEquals(listOf(false, false, false, 0, false, "TC-2", "TC-2", "REJECTED"), handedOn())
        assertTrue(firebase.events.any { it.first == "CMP_LIMITED_ADS" })
        assertEquals(0, prefs.getInt("gad_has_consent_for_cookies", -1))
        // Analytics' four consent types: none without purpose 1 (storage, user data) or 3 and 4.
        MainScreen.waitFor { firebase.consent[ConsentType.AD_PERSONALIZATION] == DENIED }
        assertEquals(listOf(DENIED, DENIED, DENIED), ConsentType.values().take(3).map { firebase.consent[it] })
    }
}
