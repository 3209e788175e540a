/*
 * Checks that resolving an app's category fetches it from the store page server named by a system
 * property, and saves it in the database. Once the server is gone, the category is read back from
 * there. The database, usage repository and screen holder are built per test instance, and the
 * database and property are cleared after each test.
 */
package app.state

import androidx.room.Room
import app.database.DatabaseCallback
import app.date.DateBoundaries
import app.store.AppCategoryRepository
import app.threading2.IoDispatcher
import app.usage2.UsageRepository
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import store.StorePageServer
import java.time.ZoneId

/** An app's category is looked up on the store page and saved through the repositories. */
@RunWith(RobolectricTestRunner::class)
class ResolveStatusJobTest {
    private val database = Room.databaseBuilder(
        RuntimeEnvironment.getApplication(), AppRoomDatabase::class.java, "digital_health_db"
    ).addCallback(DatabaseCallback).build()
    private val usage = UsageRepository(
        database, database.getNotificationDao(), database.getAppUsageDao(), database.getCategoryDao(),
        database.getDeviceUnlocksDao(), database.getApplicationDao(), DateBoundaries(ZoneId.systemDefault()),
        Dispatchers.IO,
    )
    /**
     * ResolveStatusJob reads and writes categories through this holder, which joins the usage
     * repository with the category repository and an IO dispatcher.
     */
    private val holder = ScreenHolder(usage, AppCategoryRepository(Dispatchers.IO), IoDispatcher())

    @After
    fun close() {
        database.close()
        // Clearing the property keeps later tests from reaching a server that is already closed.
        System.clearProperty(StorePageServer.URL_PROPERTY)
    }

    @Test
    fun categoryIsFetchedOnceThenReadFromTheDatabase() = runBlocking {
        // use() closes the server at the end of the block, so the lookups after it cannot reach
        // the page. The null entry serves a page with no category.
        StorePageServer(mapOf("com.example.chat" to "COMMUNICATION", "com.example.blank" to null)).use { server ->
            System.setProperty(StorePageServer.URL_PROPERTY, server.baseUrl)
            assertEquals(AppCategory.COMMUNICATION, ResolveStatusJob(holder, "com.example.chat").resolve())
            // A page without a category gives OTHER, and nothing is stored for it.
            assertEquals(AppCategory.OTHER, ResolveStatusJob(holder, "com.example.blank").resolve())
        }
        // The server is gone: the stored category answers.
        System.setProperty(StorePageServer.URL_PROPERTY, "http://127.0.0.1:9")
        // No server answers at this port, so COMMUNICATION can only come from the stored row; the
        // blank app gives OTHER again because nothing was stored.
        assertEquals(AppCategory.COMMUNICATION, ResolveStatusJob(holder, "com.example.chat").resolve())
        assertEquals(AppCategory.OTHER, ResolveStatusJob(holder, "com.example.blank").resolve())
    }
}
