package app.onboarding

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.lifecycle.SavedStateHandle
import app.analytics.AnalyticsConfigBuilder
import app.analytics.AnalyticsSender
import app.consent.dialog.ConsentViewModel
import app.consent.dialog.LoadingState
import app.consent.dialog.ShowDialog
import app.consent.dialog.loadConsentContent
import app.date.DateBoundaries
import app.onboarding2.BirthYearChecker
import app.onboarding2.BirthYearSubmitter
import app.onboarding2.PageTwoEvent
import app.onboarding2.PageTwoViewModel
import app.permission.NotificationPermissionTracker
import app.prefetch.SettingsStore
import app.prefetch.consumedStateLoader
import app.relay.ChartValueSelectedListener
import app.scheduling.AnalyticsPreferences
import app.repository.UsageRepository
import app.translation.TranslatedLabel
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.usage.UsagePermissionCheckerImpl
import java.time.ZoneId
import java.time.ZonedDateTime

/** The onboarding pages' rules, run through their view models and the settings store. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dates = DateBoundaries(ZoneId.of("UTC"))
    private val store = SettingsStore(app, Dispatchers.IO, dates)
    private val analytics = FirebaseAnalytics.getInstance(app)

    // The settings store's DataStore is one per process: each test starts and leaves it empty.
    @Before
    @After
    fun clearSettings() = runBlocking<Unit> { store.getDataStore(app).edit { it.clear() } }

    private fun sender(): AnalyticsSender {
        val builder = AnalyticsConfigBuilder().apply {
            application = app
            analyticsProvider = lazy { analytics }
        }
        return AnalyticsSender(builder, AnalyticsPreferences(app), NotificationPermissionTracker(app))
    }

    @Test
    fun birthYearEmptyInvalidMinorAndValid() = runBlocking {
        val viewModel = PageTwoViewModel(
            AnalyticsConfigBuilder().apply { first = dates; second = Dispatchers.IO },
            ChartValueSelectedListener().apply { source = store },
            sender()
        )
        val events = mutableListOf<PageTwoEvent>()
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { viewModel.eventFlow.toList(events) }
        val thisYear = ZonedDateTime.now(ZoneId.of("UTC")).year

        // The confirm button hands on the field's number, null when it is empty.
        BirthYearSubmitter(null, viewModel).run()
        BirthYearChecker(viewModel, "").run()
        BirthYearChecker(viewModel, "1929").run()
        BirthYearChecker(viewModel, (thisYear + 1).toString()).run()
        BirthYearChecker(viewModel, (thisYear - 17).toString()).run()
        BirthYearChecker(viewModel, (thisYear - 18).toString()).run()
        // The check right after a save is skipped once.
        BirthYearChecker(viewModel, "").run()
        BirthYearChecker(viewModel, "").run()
        yield()
        collector.cancel()

        assertEquals(
            listOf(
                PageTwoEvent.NoBirthYear, PageTwoEvent.NoBirthYear, PageTwoEvent.InvalidBirthYear,
                PageTwoEvent.InvalidBirthYear, PageTwoEvent.Under18, PageTwoEvent.Proceed, PageTwoEvent.NoBirthYear,
            ),
            events
        )
        val saved = store.getDataStore(app).data.first()[intPreferencesKey("birth_year")]
        assertEquals(thisYear - 18, saved)
        assertTrue(analytics.events.any { it.first == "SCREEN_ONBOARDING_PAGE_TWO" })
    }

    @Test
    fun usageAccessEndsOnboardingOnlyOnceGranted() = runBlocking {
        val viewModel = OnBoardingPageThreeViewModel(UsagePermissionCheckerImpl(app), UsageRepository(store), sender())
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        viewModel.checkPermissions()
        assertFalse(store.consumedStateLoader())

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val check = launch { viewModel.checkPermissions() }
        assertSame(UsagePermissionsGrantedEvent, viewModel.events.receive())
        check.join()
        // Onboarding is marked consumed before the page hears it is over.
        assertTrue(store.consumedStateLoader())
        assertTrue(analytics.events.any { it.first == "ONBOARDING_GRANTED_USAGE_PERMISSIONS" })
    }

    @Test
    fun consentTextsNameTheAppAndACancelledLoadKeepsTheSpinner() = runBlocking {
        val viewModel = ConsentViewModel(
            TranslatedLabel("Screen Time"),
            SavedStateHandle(mapOf("EXTRA_PRIVACY_POLICY_URL" to "https://policy.example/"))
        )
        assertEquals("https://policy.example/", viewModel.privacyPolicyUrl.value)

        val cancelled = CoroutineScope(Job().apply { cancel() })
        try {
            viewModel.loadConsentContent(cancelled)
            fail("a cancelled load must stop")
        } catch (expected: CancellationException) {
        }
        assertSame(LoadingState, viewModel.uiState.value)

        viewModel.loadConsentContent(CoroutineScope(Job()))
        val content = (viewModel.uiState.value as ShowDialog).content
        assertTrue(content.thirdParagraph.startsWith("You can change your choice anytime for Screen Time in the app settings."))
        assertEquals("Learn how Screen Time and our partners collect and use data", content.openPrivacyButton)
        assertEquals("We care about your privacy and data security. We keep this app free by showing ads.", content.firstParagraph)
    }
}
