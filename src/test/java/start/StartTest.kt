package start

import androidx.datastore.preferences.core.edit
import app.ads.AdState
import app.injection.CmpConsentListener
import app.prefetch.prefsEditor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start, from the manifest's launcher activity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val store = MainScreen.store

    @Test
    fun firstRunReachesOnboarding() {
        // The settings file outlives a test in this process: a fresh install has none.
        runBlocking { store.getDataStore(store.application).edit { it.clear() } }
        val passed = ArrayList<String>()
        AppStart.open("OnBoardingActivity", 12_000, passed)
        assertEquals(listOf("LauncherActivity", "OnBoardingActivity"), passed)
    }

    @Test
    fun runAfterOnboardingReachesTheMainScreen() {
        runBlocking { store.prefsEditor() }
        val passed = ArrayList<String>()
        AppStart.open("MainActivity", 12_000, passed)
        assertEquals(listOf("LauncherActivity", "MainActivity"), passed)
    }

    @Test
    fun consentIsAskedAfterALauncherThatClosedAtOnce() {
        runBlocking { store.prefsEditor() }
        // A remote-config server that answers at once: the launcher closes within the consent request's delay.
        FirebaseRemoteConfig.backend = { emptyMap() }
        try {
            val main = AppStart.open("MainActivity")
            val app = MainScreen.app
            MainScreen.waitFor { app.adsConsent.listeners.any { it is CmpConsentListener } && app.adManager.state == AdState.RUNNING }
            assertSame(main.get(), app.adsConsent.activity)
        } finally {
            FirebaseRemoteConfig.backend = null
        }
    }
}
