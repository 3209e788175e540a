package start

import app.date.DateBoundaries
import app.prefetch.SettingsStore
import app.prefetch.prefsEditor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.ZoneId

/** The app's start, from the manifest's launcher activity. Moves to src/test/java once the start is in the build. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstRunReachesOnboarding() {
        assertEquals(listOf("LauncherActivity", "OnBoardingActivity"), AppStart.follow(waitMillis = 12_000, until = "OnBoardingActivity"))
    }

    @Test
    fun runAfterOnboardingReachesTheMainScreen() {
        val store = SettingsStore(RuntimeEnvironment.getApplication(), Dispatchers.IO, DateBoundaries(ZoneId.systemDefault()))
        runBlocking { store.prefsEditor() }
        assertEquals(listOf("LauncherActivity", "MainActivity"), AppStart.follow(waitMillis = 12_000, until = "MainActivity"))
    }
}
