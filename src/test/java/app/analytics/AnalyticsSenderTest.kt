package app.analytics

import org.robolectric.RuntimeEnvironment
import app.permission.NotificationPermissionTracker
import app.repository.AppRepository
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsSenderTest {

    @Test
    fun screensAndTabClicksBecomeEvents() {
        val app = RuntimeEnvironment.getApplication()
        val firebase = FirebaseAnalytics.getInstance(app)
        var appsClicks = 0L
        val counters = object : AppRepository {
            override val appsTabCounter = lazy { AppRepository.TabCounter { appsClicks } }
            override val categoriesTabCounter = lazy { AppRepository.TabCounter { 0L } }
        }
        val builder = AnalyticsConfigBuilder().apply {
            application = app
            analyticsProvider = lazy { FirebaseAnalytics.getInstance(app) }
        }
        val sender = AnalyticsSender(builder, counters, NotificationPermissionTracker(app))

        sender.sendScreenOpened(AnalyticsScreen.LIST_OF_CATEGORIES)
        appsClicks = 3
        sender.sendClickedAppsTab()
        sender.sendAppNotificationPermissionGranted()

        assertEquals(
            listOf("SCREEN_LIST_OF_CATEGORIES", "CLICKED_APPS_TAB", "APP_NOTIFICATIONS_PERMISSION_GRANTED"),
            firebase.events.map { it.first }
        )
        assertEquals(3L, firebase.events[1].second!!.getLong(FirebaseAnalytics.Param.VALUE))
    }
}
