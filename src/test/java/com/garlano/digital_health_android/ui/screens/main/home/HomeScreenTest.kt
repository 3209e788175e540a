/*
 * Drives the main screen under Robolectric through the notification-access flow. Each test first
 * turns the app's notifications off and empties the listener setting, then opens the main screen
 * through MainScreen and uses waitFor to let each dialog or screen appear before acting on it. The
 * first test follows the grant dialog to the listener settings and the banner to the
 * POST_NOTIFICATIONS request. It then grants listener access, stores two notifications and reads
 * their count on an app's detail. The second declines the prompt, then checks that on the next
 * open only the banner returns.
 */
package com.garlano.digital_health_android.ui.screens.main.home

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.usage.entity.AppUsageHourlyEntity
import app.usage.entity.NotificationEntity
import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity
import com.garlano.digital_health_android.ui.screens.main.home.base.GrantNotificationsPermissionDialogFragment
import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.MainScreen
import start.MainScreen.waitFor
import java.util.concurrent.TimeUnit

/** Notification access from the home screen: the grant dialog and the banner, then the counts. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @Test
    fun grantDialogAndBannerLeadToTheSettingsAndOnceGrantedTheCountsShow() {
        val app = MainScreen.app
        // The start of today from the app's own date boundaries, so rows at today and today + 1 ms
        // both fall inside the day the screens show.
        val today = MainScreen.component.dateBoundariesProvider.get().startOfToday()
        // The app's notifications are off and no listener has access yet.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "")
        // One hour for a single app gives the daily ranking exactly one row, which the later wait
        // for childCount == 1 depends on.
        val activity = MainScreen.open(listOf(AppUsageHourlyEntity("com.maps", today, TimeUnit.HOURS.toMillis(1), 1)))

        // The home screen first asks for notification access; granting opens the listener settings.
        waitFor { (MainScreen.shown(activity) as? GrantNotificationsPermissionDialogFragment)?.dialog?.isShowing == true }
        val grant = MainScreen.shown(activity) as GrantNotificationsPermissionDialogFragment
        (grant.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with nextStartedActivity.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).nextStartedActivity.action)

        // The banner asks for the app's own notifications.
        waitFor { MainScreen.shown(activity) is HomeFragment }
        // binding is nullable; the wait above makes sure HomeFragment is the shown fragment before
        // it is dereferenced.
        val banner = (MainScreen.shown(activity) as HomeFragment).binding!!.appNotifPermissionBanner
        waitFor { banner.isVisible }
        banner.binding.mGrantBtn.performClick()
        // lastRequestedPermission records the runtime request made by the banner's button, so only
        // POST_NOTIFICATIONS may be in it.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        // Access granted: an app's detail counts its notifications of the day.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/x.Listener")
        // Notifications at today and today + 1 ms, so both count for today; the detail is later
        // expected to show "2".
        runBlocking { repeat(2) { MainScreen.component.appSettings.get().getNotificationDao().insert(NotificationEntity("com.maps", today + it)) } }
        val apps = MainScreen.tab<HomeDailyUsageFragment>(activity).binding.mostUsedAppsRv
        // The list is measured and laid out by hand so that its adapter's rows become children
        // that can be counted and clicked.
        waitFor { apps.measure(0, 0); apps.layout(0, 0, 400, 400); apps.childCount == 1 }
        apps.getChildAt(0).performClick()
        var intent: Intent? = null
        // Each read of nextStartedActivity consumes one intent, so intents for other activities
        // are dropped until the detail's intent turns up and is kept.
        waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == AppDetailActivity::class.java.name }?.also { intent = it } != null }
        // Robolectric does not start the activity itself, so the detail is built from the captured
        // intent, which carries the app and the day.
        val detail = Robolectric.buildActivity(AppDetailActivity::class.java, intent).setup().get().binding
        waitFor { detail.usageTime.mSecondText != null }
        detail.showMoreButton.performClick()
        waitFor { detail.adContainerBanner.root.visibility == View.VISIBLE }
        // The notifications card sits behind the show-more button, and its second text holds the
        // day's count.
        assertEquals("2", detail.adContainerBanner.mSecondText)
    }

    @Test
    fun theNotificationsPromptShowsOnceWhileTheBannerStays() {
        val app = MainScreen.app
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "")
        // No usage rows: this test is only about the prompt and the banner.
        val first = MainScreen.open(emptyList())
        waitFor { (MainScreen.shown(first) as? GrantNotificationsPermissionDialogFragment)?.dialog?.isShowing == true }
        val prompt = MainScreen.shown(first) as GrantNotificationsPermissionDialogFragment
        (prompt.dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor { MainScreen.shown(first) is HomeFragment }

        // The next start: the banner still asks for notifications, the prompt stays away.
        val second = MainScreen.open()
        waitFor { (MainScreen.shown(second) as? HomeFragment)?.binding?.appNotifPermissionBanner?.isVisible == true }
        // About two seconds of main-looper time, with short real sleeps for background work, give
        // a delayed prompt the chance to appear before the check that HomeFragment is still shown.
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20) }
        assertTrue(MainScreen.shown(second) is HomeFragment)
    }
}
