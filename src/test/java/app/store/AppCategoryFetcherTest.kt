/*
 * Runs the category fetcher against a local store page server and checks how a page's category
 * maps: a game category to GAMES, a known name to its constant, any other name to OTHER, and a
 * page without one to a failed result.
 */
package app.store

import app.state.AppCategory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import store.StorePageServer

/** The category lookup against the stand-in store page server on the loopback address. */
class AppCategoryFetcherTest {
    /**
     * The server starts with each test instance and its base URL goes into the system property;
     * stop() closes the server and clears the property.
     */
    private val server = StorePageServer(
        mapOf("com.example.puzzle" to "GAME_PUZZLE", "com.example.chat" to "COMMUNICATION",
            "com.example.notes" to "NOTE_TAKING", "com.example.blank" to null)
    ).also { System.setProperty(StorePageServer.URL_PROPERTY, it.baseUrl) }

    @After
    fun stop() {
        server.close()
        System.clearProperty(StorePageServer.URL_PROPERTY)
    }

    private fun fetch(packageName: String) = runBlocking { AppCategoryFetcher(packageName).fetch() }

    @Test
    fun gameCategoryIsGames() {
        assertEquals(AppCategory.GAMES, fetch("com.example.puzzle").getOrThrow())
    }

    @Test
    fun knownCategoryMapsByNameAndUnknownIsOther() {
        assertEquals(AppCategory.COMMUNICATION, fetch("com.example.chat").getOrThrow())
        // NOTE_TAKING matches no constant, so it falls to OTHER.
        assertEquals(AppCategory.OTHER, fetch("com.example.notes").getOrThrow())
    }

    @Test
    fun pageWithoutCategoryIsFailure() {
        assertEquals("Category not found", fetch("com.example.blank").exceptionOrNull()?.message)
    }
}
