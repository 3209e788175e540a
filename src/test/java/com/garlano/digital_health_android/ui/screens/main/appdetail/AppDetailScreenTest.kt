/*
 * Opens an app's detail screen the way a user does. Rows are stored through MainScreen, the home
 * screen's daily or weekly ranking is laid out, and its first item is tapped; the intent that tap
 * starts then builds AppDetailActivity. Each test compares the usage, sessions and highest-day
 * cards with the stored rows, and checks after each change of content that the header is shown and
 * that no block overlaps another. The daily test also opens the app's three system screens from
 * the menu, and the weekly test turns notifications off so that the permission banner shows as
 * well.
 */
package com.garlano.digital_health_android.ui.screens.main.appdetail

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Rect
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import app.usage.entity.AppUsageHourlyEntity
import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment
import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment
import com.garlano.digital_health_android.ui.screens.main.home.weekly.HomeWeeklyUsageFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import screen.time.tracker.digital.health.R
import start.MainScreen
import start.MainScreen.waitFor
import util.FormatUtils
import java.util.concurrent.TimeUnit

/** An app's detail, opened by tapping it in the home screen's rankings, over rows stored through the app. */
@RunWith(RobolectricTestRunner::class)
class AppDetailScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val usage = MainScreen.component.preferencesStore.get()
    /**
     * The app's own day and week boundaries, so stored timestamps fall inside the periods the
     * screen shows.
     */
    private val dates = MainScreen.component.dateBoundariesProvider.get()
    private val minute = TimeUnit.MINUTES.toMillis(1)
    private val hour = TimeUnit.HOURS.toMillis(1)

    /**
     * Taps the first app of the home tab's ranking (the daily tab's, or the weekly one's), then starts the detail it
     * asks for, with the app's notifications off when [notificationsOff] (the detail's banner asks for them).
     */
    private fun open(week: Boolean, vararg rows: AppUsageHourlyEntity, notificationsOff: Boolean = false): AppDetailActivity {
        // Stores the rows and opens the main activity; which tab's list is read depends on week.
        val main = MainScreen.open(rows.toList())
        // takeUnless yields null when week is true, so the run block switches to the weekly tab by
        // clicking the title's second view and then uses that tab's list.
        val list = MainScreen.tab<HomeDailyUsageFragment>(main).binding.mostUsedAppsRv.takeUnless { week } ?: run {
            (MainScreen.shown(main) as HomeFragment).binding!!.titleBinding.secondView.performClick()
            MainScreen.tab<HomeWeeklyUsageFragment>(main).binding!!.mAppsRv
        }
        // Each pass measures the list and lays it out at 400 × 400 so that it creates item views,
        // until the first ranked app is a child.
        waitFor { list.measure(0, 0); list.layout(0, 0, 400, 400); list.childCount > 0 }
        list.getChildAt(0).performClick()
        var intent: Intent? = null
        // Polls the started activities until one targets AppDetailActivity; nextStartedActivity
        // removes each intent it returns, so activities started earlier are skipped.
        waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == AppDetailActivity::class.java.name }?.also { intent = it } != null }
        // Set after the tap but before the detail is built, so the detail already sees this state
        // when it starts.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(!notificationsOff)
        return Robolectric.buildActivity(AppDetailActivity::class.java, intent).setup().get()
    }

    /** The app's icon, name and usage card are on the laid-out screen, and no shown block covers another. */
    private fun assertHeaderShownAndNothingOverlaps(screen: AppDetailActivity) {
        // The toolbar's parent is the container whose direct children are the screen's blocks.
        val content = screen.binding.toolbar.parent as ViewGroup
        // Polls until a layout pass has finished and none is pending, so the bounds read next are
        // final.
        waitFor { content.isLaidOut && !content.isLayoutRequested }
        // Only visible children of nonzero size count; gone cards and empty views are left out.
        val shown = content.children.filter { it.isVisible && it.width > 0 && it.height > 0 }.toList()
        assertTrue(shown.containsAll(listOf(screen.binding.appUsageIcon, screen.binding.appUsageName, screen.binding.usageTime.root)))
        val bounds = shown.map { Rect(it.left, it.top, it.right, it.bottom) }
        // Checks each pair once, n(n − 1)/2 checks in all, for example 6 for 4 blocks;
        // Rect.intersects needs a real overlap, so blocks that only touch pass.
        for (i in bounds.indices) for (j in i + 1 until bounds.size) {
            assertFalse("${shown[i]} covers ${shown[j]}", Rect.intersects(bounds[i], bounds[j]))
        }
    }

    /**
     * Formats as the app does, so expected texts use the app's own units.
     */
    private fun duration(minutes: Long) = FormatUtils.formatDuration(app, minutes * minute)

    @Test
    fun dayFiguresAndTheSystemScreensOfTheApp() {
        val today = dates.startOfToday()
        // Lists the app's package as an enabled notification listener in secure settings.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/x.Listener")
        // Three notification rows after today's start: two for a and one for b.
        runBlocking {
            usage.InsertAppUsageBlock("a", today + 1)
            usage.InsertAppUsageBlock("a", today + 2)
            usage.InsertAppUsageBlock("b", today + 3)
        }
        // Today's most used app: its day.
        val screen = open(
            false,
            AppUsageHourlyEntity("a", today, 30 * minute, 3),
            AppUsageHourlyEntity("a", today - 20 * hour, 50 * minute, 2),
            AppUsageHourlyEntity("b", today, 10 * minute, 9),
        )
        val binding = screen.binding
        waitFor { binding.usageTime.mSecondText != null }
        assertHeaderShownAndNothingOverlaps(screen)

        // Today's row for a gives 30 minutes in 3 sessions; yesterday's 50 minutes is the highest
        // day, above today's 30.
        assertEquals("Today's usage", binding.usageTime.mFirstText)
        assertEquals(duration(30), binding.usageTime.mSecondText)
        assertEquals("3", binding.sessions.mSecondText)
        assertEquals(duration(50), binding.highestDayUse.mSecondText)
        // Used today and yesterday: a two-day streak.
        assertEquals("2", binding.usageStreak.mSecondText)
        // The two notification rows stored for a; b's one row does not count.
        assertEquals("2", binding.adContainerBanner.mSecondText)
        // The notifications card waits behind the show-more button.
        assertEquals(View.GONE, binding.adContainerBanner.root.visibility)
        // The button reveals the card and then hides itself.
        binding.showMoreButton.performClick()
        waitFor { binding.adContainerBanner.root.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.showMoreButton.visibility)
        // Checked again with the card shown, so the taller layout must also keep its blocks apart.
        assertHeaderShownAndNothingOverlaps(screen)

        // Each menu item starts a system screen for the app, naming package a in its data or in an
        // extra.
        shadowOf(screen).clickMenuItem(R.id.action_app_info)
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val info = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.action)
        assertEquals("package:a", info.dataString)

        shadowOf(screen).clickMenuItem(R.id.action_notification_settings)
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val notifications = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.action)
        assertEquals("a", notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        shadowOf(screen).clickMenuItem(R.id.action_uninstall_app)
        // The uninstall screen is started through the application rather than the activity, so the
        // application's shadow is read.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val uninstall = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:a", uninstall.dataString)
    }

    @Test
    fun weekFiguresSumTheAppsWeek() {
        val week = dates.startOfThisWeek()
        // This week's row gives 60 minutes in 5 sessions; the row three days before the week's
        // start belongs to last week and shows only as the highest day, 90 minutes.
        val screen = open(
            true,
            AppUsageHourlyEntity("a", week, 60 * minute, 5),
            AppUsageHourlyEntity("a", week - 3 * 24 * hour, 90 * minute, 5),
            notificationsOff = true,
        )
        val binding = screen.binding
        // The banner is shown because notifications are off for the app.
        waitFor { binding.usageTime.mSecondText != null && binding.appNotifPermissionBanner.isVisible }
        assertHeaderShownAndNothingOverlaps(screen)

        assertEquals("This week's usage", binding.usageTime.mFirstText)
        assertEquals(duration(60), binding.usageTime.mSecondText)
        assertEquals("5", binding.sessions.mSecondText)
        assertEquals(duration(90), binding.highestDayUse.mSecondText)
    }
}
