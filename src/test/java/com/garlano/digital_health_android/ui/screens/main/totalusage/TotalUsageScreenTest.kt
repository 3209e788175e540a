/*
 * Tests the total usage screen reached from the home tabs' totals. Each test stores usage rows,
 * unlock counts, categories and notifications through the app's preferences store, then calls
 * open(). open() clears the settings file, launches the main activity and clicks the daily or
 * weekly total. tab() returns the child shown by the screen's inner NavHostFragment, which the
 * title tabs switch between visuals and stats. Expectations use FormatUtils durations and raw
 * chart entries, whose values are in milliseconds. The last test removes both permissions before
 * the screen opens and follows each banner to its settings.
 */
package com.garlano.digital_health_android.ui.screens.main.totalusage

import android.app.AppOpsManager
import android.app.NotificationManager
import android.os.Process
import android.provider.Settings
import android.view.View
import androidx.core.view.isVisible
import androidx.datastore.preferences.core.edit
import androidx.navigation.fragment.NavHostFragment
import app.state.AppCategory
import app.usage.entity.AppUsageHourlyEntity
import app.usage2.ReplaceAppUsageCoroutine
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import com.garlano.digital_health_android.ui.screens.MainActivity
import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment
import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment
import com.garlano.digital_health_android.ui.screens.main.home.weekly.HomeWeeklyUsageFragment
import com.garlano.digital_health_android.ui.screens.main.totalusage.stats.StatsFragment
import com.garlano.digital_health_android.ui.screens.main.totalusage.visuals.VisualsFragment
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.google.firebase.analytics.FirebaseAnalytics
import entity.AppCountEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import screen.time.tracker.digital.health.R
import start.MainScreen
import start.MainScreen.waitFor
import util.DateFormatter
import util.FormatUtils
import java.util.concurrent.TimeUnit

/** Total usage, opened from the home screen's totals, over rows stored through the app. */
@RunWith(RobolectricTestRunner::class)
class TotalUsageScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The store every test writes its rows through, so the screens read them through their usual
     * paths.
     */
    private val usage = MainScreen.component.preferencesStore.get()
    /**
     * Day and week starts from the app's own boundaries, so rows land in the periods the screens
     * compute.
     */
    private val dates = MainScreen.component.dateBoundariesProvider.get()
    private val minute = TimeUnit.MINUTES.toMillis(1)

    /**
     * Formats whole minutes with the app's formatter, so expectations match the screen's text in
     * any locale.
     */
    private fun duration(minutes: Long) = FormatUtils.formatDuration(app, minutes * minute)

    /**
     * Kept from open() so a test can later drive the activity's lifecycle, such as a return from
     * the settings.
     */
    private var main: ActivityController<MainActivity>? = null

    /** Opens the app from its launcher (onboarding done), then total usage from the home tab's total of [period]. */
    private fun open(period: TIME_TYPE, onMainScreen: () -> Unit = {}): TotalUsageFragment {
        // The settings file outlives a test in the process: start fresh from onboarding's end.
        runBlocking { MainScreen.store.getDataStore(app).edit { it.clear() } }
        // Launches the main activity and keeps its controller in the main field.
        val main = MainScreen.launch().also { main = it }.get()
        // Runs after launch and before navigation, so changes made here are in place when total
        // usage starts.
        onMainScreen()
        val total = MainScreen.tab<HomeDailyUsageFragment>(main).binding.mMore.root
        // The daily total is on the first tab; the weekly one needs the second title tab selected
        // first.
        if (period == TIME_TYPE.DAY) total.performClick() else {
            (MainScreen.shown(main) as HomeFragment).binding!!.titleBinding.secondView.performClick()
            MainScreen.tab<HomeWeeklyUsageFragment>(main).binding!!.mMore.root.performClick()
        }
        waitFor { MainScreen.shown(main) is TotalUsageFragment }
        return MainScreen.shown(main) as TotalUsageFragment
    }

    /**
     * The inner NavHostFragment's primary navigation fragment is the current tab; it is null until
     * the first destination is set, so callers cast with as? while waiting.
     */
    private fun TotalUsageFragment.tab() =
        (childFragmentManager.findFragmentById(R.id.fragment_total_usage_nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    @Test
    fun dayChartsOnTheVisualsTabThenFiguresOnTheStatsTab() {
        // Rows: a 30 min, b 20 min and c 10 min today (60 min in total), plus 90 min of c twelve
        // hours before today, which is on the previous day.
        val today = dates.startOfToday()
        runBlocking {
            usage.replaceUsage(
                listOf(
                    AppUsageHourlyEntity("a", today, 30 * minute, 3),
                    AppUsageHourlyEntity("b", today, 20 * minute, 1),
                    AppUsageHourlyEntity("c", today, 10 * minute, 1),
                    AppUsageHourlyEntity("c", today - TimeUnit.HOURS.toMillis(12), 90 * minute, 1),
                ),
                listOf(AppCountEntity(today, 5)),
            )
            // a and b under GAMES give 50 min, and c under SOCIAL 10 min, which are the two pie
            // slices checked below.
            usage.ReplaceAppUsageCoroutine("GAMES", "a")
            usage.ReplaceAppUsageCoroutine("GAMES", "b")
            usage.ReplaceAppUsageCoroutine("SOCIAL", "c")
            // With notification access, today's notifications are counted.
            usage.InsertAppUsageBlock("a", today + 1)
            // One millisecond before today falls on the previous day, so only one of a's
            // notifications counts for today, giving the card's "1".
            usage.InsertAppUsageBlock("a", today - 1)
        }
        // A listener entry for this package grants notification access, so the notification
        // figures are shown.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/x.Listener")
        val screen = open(TIME_TYPE.DAY)
        val binding = screen.binding!!
        // The header starts with "From " and today's formatted date.
        assertTrue(binding.brandName.text.startsWith("From " + DateFormatter.format(today)))

        // The period opens on the visuals tab: only today's rows count (slices in ms).
        waitFor { (screen.tab() as? VisualsFragment)?.binding?.deviceUnlocksPerDayLineChart?.data != null }
        val visuals = (screen.tab() as VisualsFragment).binding
        waitFor { visuals.appComparisonChart.data != null && visuals.categoryComparisonChart.data != null }
        // App slices in descending usage order, 30, 20 and 10 minutes, in milliseconds.
        assertEquals(listOf(30f, 20f, 10f).map { it * minute }, visuals.appComparisonChart.data.getDataSetByIndex(0).entries.map { it.y })
        assertEquals(duration(60), visuals.appComparisonChart.centerText)
        val slices = visuals.categoryComparisonChart.data.getDataSetByIndex(0).entries.map { (it as PieEntry).label to it.y }
        // One slice for each category: GAMES is 30 + 20 = 50 min and SOCIAL is 10 min; yesterday's
        // 90 min of c is left out.
        assertEquals(listOf(app.getString(AppCategory.GAMES.titleRes) to 50f * minute, app.getString(AppCategory.SOCIAL.titleRes) to 10f * minute), slices)
        // Seven days of unlocks, today's last.
        assertEquals(listOf(5f), visuals.deviceUnlocksPerDayLineChart.data.getDataSetByIndex(0).entries.takeLast(1).map { it.y })

        binding.titleBinding.secondView.performClick()
        waitFor { (screen.tab() as? StatsFragment)?.binding?.screenTimeCard?.mSecondText != null }
        val stats = (screen.tab() as StatsFragment).binding!!
        // The selected title tab is drawn in colorOnPrimary.
        assertEquals(app.getColor(R.color.colorOnPrimary), binding.titleBinding.secondView.currentTextColor)
        // Switching to stats logs a CLICKED_STATS_TAB analytics event.
        assertTrue(FirebaseAnalytics.getInstance(app).events.any { it.first == "CLICKED_STATS_TAB" })
        assertEquals(duration(60), stats.screenTimeCard.mSecondText)
        // The fourth values of today's rows, 3 + 1 + 1, match this "5".
        assertEquals("5", stats.appUsageCard.mSecondText)
        assertEquals("Highest daily use", stats.hourlyStatsCard.mFirstText)
        // The highest day is yesterday's 90 min of c, not today's 60 min.
        assertEquals(duration(90), stats.hourlyStatsCard.mSecondText)
        assertEquals("1", stats.notificationsStatsCard.mSecondText)
        // The streak and notification cards wait behind the show-more button.
        assertEquals(View.GONE, stats.topStatsCard.root.visibility)
        stats.showMoreButton.performClick()
        waitFor { stats.topStatsCard.root.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, stats.notificationsStatsCard.root.visibility)

        binding.titleBinding.firstView.performClick()
        // The first title tab switches back to the visuals tab.
        waitFor { screen.tab() is VisualsFragment }
    }

    @Test
    fun weekFiguresSumTheWeekSoFar() {
        val week = dates.startOfThisWeek()
        // Going 7n − 1 days back from this week's start lands one day into the week n weeks
        // earlier, and startOfWeekOf snaps to that week's start. For n = 1 that is 6 days back,
        // inside last week.
        val weeksAgo = { n: Long -> dates.startOfWeekOf(week - TimeUnit.DAYS.toMillis(7 * n - 1)) }
        // An offset of 3 days and 10 hours into a week, used for both unlock rows.
        val wednesday = TimeUnit.DAYS.toMillis(3) + TimeUnit.HOURS.toMillis(10)
        runBlocking {
            // This week: a 20 min today plus c 40 min at the week's start gives 60 min, with
            // fourth values 1 + 4 = 5. b's 90 min, three days before the week, falls outside it.
            usage.replaceUsage(
                listOf(
                    AppUsageHourlyEntity("a", dates.startOfToday(), 20 * minute, 1),
                    AppUsageHourlyEntity("c", week, 40 * minute, 4),
                    AppUsageHourlyEntity("b", week - TimeUnit.DAYS.toMillis(3), 90 * minute, 5),
                ),
                // Unlocks on the Wednesdays of the last two weeks.
                listOf(AppCountEntity(weeksAgo(2) + wednesday, 7), AppCountEntity(weeksAgo(1) + wednesday, 3)),
            )
        }
        val screen = open(TIME_TYPE.WEEK)
        assertTrue(screen.binding!!.brandName.text.startsWith("From " + DateFormatter.format(week) + " to "))
        waitFor { (screen.tab() as? VisualsFragment)?.binding?.deviceUnlocksPerDayLineChart?.data != null }
        // Six weeks of unlocks, each at its week's point under its week's first day.
        val unlocks = (screen.tab() as VisualsFragment).binding.deviceUnlocksPerDayLineChart
        // Oldest week first: index 3 is two weeks ago (7), index 4 is last week (3), and this week
        // is last (0).
        assertEquals(listOf(0f, 0f, 0f, 7f, 3f, 0f), unlocks.data.getDataSetByIndex(0).entries.map { it.y })
        val label = { day: Long -> java.time.Instant.ofEpochMilli(day).atZone(java.time.ZoneId.systemDefault()).toLocalDate().let { "${it.month.name.take(3)} ${it.dayOfMonth}" } }
        // Each label is the first three letters of the month name and the day of the month of that
        // week's start, oldest first.
        assertEquals((5L downTo 0L).map { label(weeksAgo(it)) }, (unlocks.xAxis.g as IndexAxisValueFormatter).values.toList())
        screen.binding!!.titleBinding.secondView.performClick()
        waitFor { (screen.tab() as? StatsFragment)?.binding?.screenTimeCard?.mSecondText != null }
        val stats = (screen.tab() as StatsFragment).binding!!
        assertEquals(duration(60), stats.screenTimeCard.mSecondText)
        assertEquals("5", stats.appUsageCard.mSecondText)
        // In the week view, this card is labelled as a weekly average instead of a daily figure.
        assertEquals("Weekly average use", stats.focusStatsCard.mFirstText)
    }

    @Test
    fun missingPermissionsShowBothBannersAndLeadToTheirSettings() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Both permissions are removed after launch, before total usage opens, so it starts with
        // both banners showing.
        val screen = open(TIME_TYPE.DAY) {
            notifications.setNotificationsEnabled(false)
            shadowOf(app.getSystemService(AppOpsManager::class.java))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        }
        val binding = screen.binding!!
        waitFor { binding.permissionBanner.isVisible && binding.appNotifPermissionBanner.isVisible }

        binding.permissionBanner.binding.mGrantBtn.performClick()
        // The usage-access banner opens the usage access settings.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).nextStartedActivity.action)

        binding.appNotifPermissionBanner.binding.mGrantBtn.performClick()
        // syncPending is set when the notifications grant is requested and, as the final wait
        // shows, it clears after the return.
        waitFor { screen.viewModel.syncPending }
        // The notification banner opens this app's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)

        // Back from the settings with notifications allowed: the banner goes away.
        notifications.setNotificationsEnabled(true)
        // The lifecycle round trip stands in for coming back from the settings, so the screen
        // checks the permission again.
        main!!.pause().stop().start().resume()
        waitFor { !binding.appNotifPermissionBanner.isVisible && !screen.viewModel.syncPending }
    }
}
