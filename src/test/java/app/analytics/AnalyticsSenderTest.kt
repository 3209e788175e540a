/*
 * Builds an analytics sender on the Robolectric application and checks the events it logs: a
 * screen open, repeated tab clicks and a permission grant each become one named event, in call
 * order. The config's provider lazily fetches the analytics instance of the same application, so
 * the test reads the logged events from the instance it fetches itself.
 */
package app.analytics

import org.robolectric.RuntimeEnvironment
import app.permission.NotificationPermissionTracker
import app.scheduling.AnalyticsPreferences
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
        val builder = AnalyticsConfigBuilder().apply {
            application = app
            analyticsProvider = lazy { FirebaseAnalytics.getInstance(app) }
        }
        // Preferences and the permission tracker are built fresh on the same application, so the
        // first tab click below counts as a first one.
        val sender = AnalyticsSender(builder, AnalyticsPreferences(app), NotificationPermissionTracker(app))

        sender.sendScreenOpened(AnalyticsScreen.LIST_OF_CATEGORIES)
        sender.sendClickedAppsTab()
        sender.sendClickedAppsTab()
        sender.sendAppNotificationPermissionGranted()

        assertEquals(
            listOf("SCREEN_LIST_OF_CATEGORIES", "CLICKED_APPS_TAB", "CLICKED_APPS_TAB", "APP_NOTIFICATIONS_PERMISSION_GRANTED"),
            firebase.events.map { it.first }
        )
        // The first click of the tab goes out as 0, later ones as 1.
        assertEquals(listOf(0L, 1L), firebase.events.subList(1, 3).map { it.second!!.getLong(FirebaseAnalytics.Param.VALUE) })
    }
}
