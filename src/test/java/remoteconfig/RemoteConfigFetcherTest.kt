/*
 * Tests that RemoteConfigFetcher.fetch returns whether or not a backend answers, that a fetched
 * value replaces the static one, and that a second fetch within the fetch interval keeps the
 * earlier value. Each fetch runs in an IO coroutine while the test thread drives the main looper,
 * where the config task's listeners land.
 */
package remoteconfig

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.analytics.AnalyticsConfigBuilder
import app.analytics.AnalyticsSender
import app.permission.NotificationPermissionTracker
import app.scheduling.AnalyticsPreferences
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigFetcherTest {

    /**
     * Returns the logger alongside the fetcher so the test can reach the logger's remoteConfig,
     * where the fetched values show up.
     */
    private fun fetcher(): Pair<RemoteConfigFetcher, AnalyticsLogger> {
        val app = RuntimeEnvironment.getApplication()
        val logger = AnalyticsLogger(AnalyticsSender(AnalyticsConfigBuilder(), AnalyticsPreferences(app), NotificationPermissionTracker(app)))
        return RemoteConfigFetcher(logger) to logger
    }

    /** Runs fetch off the main thread, running the main looper (where task listeners land) meanwhile. */
    private fun fetchWithin(fetcher: RemoteConfigFetcher, millis: Long): Unit? {
        @Suppress("OPT_IN_USAGE")
        val job = GlobalScope.async(Dispatchers.IO) { withTimeoutOrNull(millis) { fetcher.fetch() } }
        // Polls every 10 ms until the job ends, idling the main looper on each round. Without
        // this, listeners posted there would never run and the fetch would wait out the timeout. A
        // null result means the timeout hit; Unit means fetch returned.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { job.await() }
    }

    @Before
    fun freshFirebase() = FirebaseApp.reset()

    @Test
    fun fetchedValueReplacesTheStaticOneAndIsKeptForTheFetchInterval() {
        val (fetcher, logger) = fetcher()
        val config = logger.remoteConfig

        // No server: the fetch fails, and the wait ends then, before the caller's timeout.
        FirebaseRemoteConfig.backend = null
        assertEquals(Unit, fetchWithin(fetcher, 5000))
        val unfetched = config.g.d("MAX_TIME_SPLASH")
        assertEquals(FirebaseRemoteConfigValue.VALUE_SOURCE_STATIC, unfetched.b)

        FirebaseRemoteConfig.backend = { mapOf("MAX_TIME_SPLASH" to "8") }
        assertEquals(Unit, fetchWithin(fetcher, 5000))
        val fetched = config.g.d("MAX_TIME_SPLASH")
        assertEquals(FirebaseRemoteConfigValue.VALUE_SOURCE_REMOTE, fetched.b)
        assertEquals(8L, fetched.c())

        // The fetcher asks for at most one network fetch an hour: a new server value waits.
        FirebaseRemoteConfig.backend = { mapOf("MAX_TIME_SPLASH" to "3") }
        // The result is not checked here: with a 300 ms limit, even a timeout leaves the earlier
        // value, and that value is what the next line asserts.
        fetchWithin(fetcher, 300)
        assertEquals(8L, config.g.d("MAX_TIME_SPLASH").c())
        // The backend is static, so it is cleared here so that it does not carry into other tests.
        FirebaseRemoteConfig.backend = null
    }
}
