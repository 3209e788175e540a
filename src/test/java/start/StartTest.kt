package start

import androidx.datastore.preferences.core.edit
import app.prefetch.prefsEditor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
        assertEquals(listOf("LauncherActivity", "OnBoardingActivity"), AppStart.follow(waitMillis = 12_000, until = "OnBoardingActivity"))
    }

    @Test
    fun runAfterOnboardingReachesTheMainScreen() {
        runBlocking { store.prefsEditor() }
        assertEquals(listOf("LauncherActivity", "MainActivity"), AppStart.follow(waitMillis = 12_000, until = "MainActivity"))
    }
}
