package app.prefetch

import android.app.Application
import androidx.datastore.preferences.core.edit
import app.date.DateBoundaries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.ZoneId

/** The store alone, on a plain application: the app's own start writes to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsStoreTest {
    private val dates = DateBoundaries(ZoneId.systemDefault())
    private fun newStore() = SettingsStore(RuntimeEnvironment.getApplication(), Dispatchers.IO, dates)

    @Test
    fun settingsWrittenByOneStoreAreReadByANewOne() = runBlocking {
        val first = newStore()
        // The settings file outlives a test in this process: start as before any sync.
        first.getDataStore(RuntimeEnvironment.getApplication()).edit { it.clear() }
        assertNull(first.runInScope())
        assertFalse(first.consumedStateLoader())
        // A first sync reads usage from the start; each sync then records how far it got.
        assertEquals(0L, first.prefetchLimit())
        val beforeSync = dates.now()
        first.prefetchCleanup()
        IncrementLauncher(first)()
        IncrementLauncher(first)()
        // Only the first sync's time is kept as the start of tracking.
        DefaultTimestampLauncher(first, 1_000L)()
        first.defaultTimestampLauncher(2_000L)
        first.prefsEditor()
        first.firstLaunchEditor()
        first.sessionCounterEditor()
        first.reportTimeEditor()

        val second = newStore()
        assertTrue(second.prefetchLimit() in beforeSync..dates.now())
        assertEquals(2, PrefetchCount(second)())
        assertEquals(1_000L, second.runInScope())
        assertEquals(1_000L, PrefetchTotal(second)())
        assertTrue(second.consumedStateLoader())
        assertEquals(false, second.readPreferences()[second.KEY_IS_FIRST_LAUNCH])
        assertEquals(1, second.readPreferences()[second.KEY_NUM_SESSIONS_FOR_NOTIFICATIONS_POPUP])
        assertEquals(dates.startOfToday(), second.longPrefReader())
        assertEquals(0L, second.longPrefReaderAlt())
    }

    @Test
    fun appRaterIsShownUntilConsumedAndStartsOverWhenCleared() = runBlocking {
        val store = newStore()
        assertTrue(PrefetchEmptyCheck(store)())
        ResetLauncher(store)()
        assertFalse(PrefetchEmptyCheck(store)())
        IncrementLauncher(store)()
        ClearLauncher(store)()
        assertTrue(PrefetchEmptyCheck(store)())
        assertEquals(0, PrefetchCount(store)())
    }
}
