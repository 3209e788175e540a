// Waits in src/test/pending until JalneZoApplication compiles (README, "Left out"); then it moves to src/test/java.
package app.consent

import android.app.Activity
import android.os.Looper
import androidx.preference.PreferenceManager
import app.additionalconsent.AdditionalConsentV2
import app.additionalconsent.NoAdditionalConsent
import app.ads.AdsConsentLevel
import app.listeners.ConsentListener
import app.model.ConsentSnapshot
import com.garlano.digital_health_android.JalneZoApplication
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.StoredConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.DENIED
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.GRANTED
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = JalneZoApplication::class)
class ConsentAnswerTest {
    private val app get() = RuntimeEnvironment.getApplication() as JalneZoApplication
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Test
    fun dismissedFormStoresTheAnswerAndHandsItOn() {
        (UserMessagingPlatform.getConsentInformation(app) as StoredConsentInformation).setConsentStatus(ConsentStatus.OBTAINED)
        val answers = ArrayList<ConsentSnapshot>()
        app.adsConsent.consentListeners.add(object : ConsentListener {
            override fun onDialogDismiss(reshow: Boolean, snapshot: ConsentSnapshot) {
                answers.add(snapshot)
            }
        })
        // Consent or legitimate interest for purposes 2, 7, 9 and 10, but not for purpose 1.
        prefs.edit()
            .putString("IABTCF_TCString", "TC")
            .putString("IABTCF_AddtlConsent", "2~1.35~dv.9.44")
            .putString("IABTCF_PurposeConsents", "0100001010")
            .putString("IABTCF_PurposeLegitimateInterests", "0000000001")
            .commit()
        ConsentDismissListener(app.adsConsent, true).onConsentFormDismissed(null)
        assertEquals(AdsConsentLevel.LIMITED_ADS, answers[0].level)
        assertEquals(AdditionalConsentV2(listOf("1", "35"), listOf("9", "44")), answers[0].additionalConsent)
        assertEquals(0, prefs.getInt("gad_has_consent_for_cookies", -1))
        assertTrue(prefs.contains("CMP_CONSENT_LAST_ANSWER_TIMESTAMP"))

        // With purpose 1 as well the level rises and the cookie flag goes; a bad Additional
        // Consent string is dropped.
        prefs.edit().putString("IABTCF_PurposeConsents", "1100001010").putString("IABTCF_AddtlConsent", "3~x").commit()
        ConsentDismissListener(app.adsConsent, false).onConsentFormDismissed(null)
        assertEquals(AdsConsentLevel.NON_PERSONALIZED, answers[1].level)
        assertEquals(NoAdditionalConsent, answers[1].additionalConsent)
        assertFalse(prefs.contains("gad_has_consent_for_cookies"))

        // Firebase gets its four consent types from the purposes (1; 1 and 7; 3 and 4).
        SdkInitializer(app, 9).invoke()
        val consent = FirebaseAnalytics.getInstance(app).consent
        assertEquals(GRANTED, consent[ConsentType.AD_STORAGE])
        assertEquals(GRANTED, consent[ConsentType.ANALYTICS_STORAGE])
        assertEquals(GRANTED, consent[ConsentType.AD_USER_DATA])
        assertEquals(DENIED, consent[ConsentType.AD_PERSONALIZATION])
    }

    @Test
    fun updateEndsWithoutAConsentServerAndTellsWaitingListenersOnce() {
        var resumed = 0
        val partnersInitializedBefore = ArrayList<Boolean>()
        app.adsConsent.whenReady(object : ConsentListener {
            override fun resume() {
                resumed++
            }

            override fun onUpdate(eligibleForPersonalized: Boolean, hasInitializedPrivacyPartners: Boolean, hasShownMessaging: Boolean) {
                partnersInitializedBefore.add(hasInitializedPrivacyPartners)
            }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        app.adsConsent.preload(activity)
        assertEquals(HomeEvent.PRELOADING, app.adsConsent.state)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomeEvent.FINISHED, app.adsConsent.state)
        assertEquals(1, resumed)
        assertEquals(listOf(false), partnersInitializedBefore)

        // A finished update is not requested again.
        app.adsConsent.preload(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, resumed)
    }

    @Test
    fun aConsentRequestWithoutAConsentServerAnswersFromTheStoredStatus() {
        (UserMessagingPlatform.getConsentInformation(app) as StoredConsentInformation).setConsentStatus(ConsentStatus.REQUIRED)
        val answers = ArrayList<List<Boolean>>()
        val listener = object : ConsentListener {
            override fun onCompleted(consentRequired: Boolean, formAvailable: Boolean, requestConsent: Boolean) {
                answers.add(listOf(consentRequired, formAvailable, requestConsent))
            }
        }
        app.adsConsent.attachActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        app.adsConsent.requestConsent(listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(app.adsConsent.hasConsent())

        (UserMessagingPlatform.getConsentInformation(app) as StoredConsentInformation).setConsentStatus(ConsentStatus.NOT_REQUIRED)
        app.adsConsent.requestConsent(listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.adsConsent.hasConsent())
        // No form is ever available without a consent server.
        assertEquals(listOf(listOf(true, false, true), listOf(false, false, false)), answers)
    }
}
