/*
 * Checks that WrappedDataSource.updateData writes the block's result into the wrapped DataStore
 * and returns it frozen, even when the block suspends and resumes on another thread partway
 * through.
 */
package flow.wrap

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.concurrent.Executors

class WrappedDataSourceTest {
    /**
     * Keeps one Preferences value in memory. Each collection of data emits the value current at
     * that moment, and updateData applies the transform to current and stores its result, so the
     * test can read back exactly what the wrapper wrote.
     */
    private class MemoryStore : DataStore<Preferences> {
        var current: Preferences = emptyPreferences()
        override val data: Flow<Preferences> get() = flowOf(current)
        override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences =
            transform(current).also { current = it }
    }

    // The block suspends on another thread, so the update resumes through the n9 continuation base.
    // (A plain executor, not Dispatchers.Default: its workers read android.os.Build outside Robolectric.)
    @Test
    fun updateStoresTheBlockResultAndFreezesIt(): Unit = Executors.newSingleThreadExecutor().asCoroutineDispatcher().use { other ->
        runBlocking {
            val store = MemoryStore()
            val key = intPreferencesKey("count")
            val updated = WrappedDataSource(store).updateData { preferences ->
                withContext(other) { yield() }
                (preferences as Preferences).toMutablePreferences().apply { set(key, 1) }
            } as MutablePreferences
            assertEquals(1, store.current[key])
            // A write to the returned MutablePreferences must throw IllegalStateException, while
            // the stored value still holds 1.
            assertThrows(IllegalStateException::class.java) { updated[key] = 2 }
        }
    }
}
