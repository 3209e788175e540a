package app.ads

import android.os.Looper
import androidx.preference.PreferenceManager
import billing.PremiumManager
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.StoredConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseApp
import events.ShowInterstitialIfConditionMetEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AdsStart
import start.MainScreen

/** The main screen's interstitial rule: the first after 3 interactions, then one every 3. */
@RunWith(RobolectricTestRunner::class)
class InterstitialFrequencyTest {
    private val app get() = MainScreen.app

    @After
    fun unpaid() {
        PremiumManager.instance.setPremiumForTest(false)
        AdsStart.close()
    }

    // Interactions the app counted, and the interstitials it tried (no ad ever fills: each try is a failed show).
    private fun interact(times: Int): Pair<Long, Int> {
        repeat(times) {
            // What the totals screen's tabs post on each click.
            EventBus.getDefault().post(ShowInterstitialIfConditionMetEvent())
            shadowOf(Looper.getMainLooper()).idle()
        }
        val shows = app.analyticsSender.analytics.firebase.events.count { it.first.startsWith("INTERSTITIAL_") }
        return PreferenceManager.getDefaultSharedPreferences(app).getLong("app.usage.total_interactions", 0L) to shows
    }

    @Test
    fun interstitialsAtTheThresholdThenEveryStepOnlyForUnpaidUsersWithConsent() {
        FirebaseApp.reset()
        consent(ConsentStatus.OBTAINED)
        AdsStart.mainScreen()
        // Opening the main screen was the first interaction.
        assertEquals(2L to 0, interact(1))
        assertEquals(7L to 2, interact(5))

        PremiumManager.instance.setPremiumForTest(true)
        assertEquals(10L to 2, interact(3))

        PremiumManager.instance.setPremiumForTest(false)
        consent(ConsentStatus.REQUIRED)
        assertEquals(13L to 2, interact(3))
    }

    private fun consent(status: Int) =
        (UserMessagingPlatform.getConsentInformation(app) as StoredConsentInformation).setConsentStatus(status)
}
