/*
 * Exercises the report alarms end to end under Robolectric. The application's start schedules five
 * alarms; each test fires one of them through the shadow alarm manager and checks the notification
 * it posts, the preference it records and the arguments of the screen its tap opens. The clock,
 * the settings store and the repository behind store() all come from the application's component,
 * so stored rows and expected times use the same day and week boundaries as the receivers. The
 * @Before step waits for all five alarms and for the start's sync before clearing the settings, so
 * the clear comes after the start's own work.
 */
package com.garlano.digital_health_android.broadcast_receivers

import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Looper
import android.os.Process
import androidx.datastore.preferences.core.edit
import androidx.navigation.fragment.NavHostFragment
import app.injection.AppComponent
import app.prefetch.SettingsStore
import app.prefetch.longPrefReader
import app.prefetch.longPrefReaderAlt
import app.usage.entity.AppUsageHourlyEntity
import com.garlano.digital_health_android.JalneZoApplication
import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg
import com.garlano.digital_health_android.ui.screens.MainActivity
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import screen.time.tracker.digital.health.R
import start.AppStart

/** The report alarms as the app's start schedules them, each fired on usage rows stored through the app. */
@RunWith(RobolectricTestRunner::class)
class ReportAlarmsTest {
    private val app = RuntimeEnvironment.getApplication() as JalneZoApplication
    private val component = app.generatedComponent() as AppComponent
    /**
     * The app's own time source; every expected trigger time and stored timestamp is derived from
     * it.
     */
    private val clock = component.timestampDataSource.get()
    private val settings = component.dataStoreSource.get() as SettingsStore
    /**
     * Shadows of the system services let the test read the scheduled alarms and posted
     * notifications and fire an alarm without waiting for its time.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * One hour in milliseconds, added to a day's start: 20 * hour is twenty hours after it.
     */
    private val hour = TimeUnit.HOURS.toMillis(1)
    private val startSync = AppStart.listenForStartSync()

    @Before
    fun startScheduledTheReportsAndUsageAccessIsGiven() {
        // Five is the number of report alarms, as the first test checks; waitFor gives up quietly
        // after 5 s, so a shortfall shows up later as a failed lookup in alarmOf.
        waitFor { alarms.scheduledAlarms.size == 5 }
        // The wait is bounded at 10 seconds, so a start that never signals cannot hang the test.
        startSync.await(10, TimeUnit.SECONDS)
        // The settings file outlives a test in this process: start as before any report.
        runBlocking { settings.getDataStore(app).edit { it.clear() } }
        // Grants the usage-stats app-op to this app's uid and package, so code that checks for
        // usage access finds it allowed.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    /** Runs the main looper, on its virtual clock, until [done] holds or 5 s passed. */
    private fun waitFor(done: () -> Boolean) {
        // The 5 s limit is real time; the short sleep lets background threads post results that
        // the next pass runs.
        val until = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < until) {
            // runToEndOfTasks also runs delayed tasks by moving the paused looper's clock forward,
            // so posted delays pass without real waiting.
            shadowOf(Looper.getMainLooper()).runToEndOfTasks()
            Thread.sleep(10)
        }
    }

    /**
     * Recovers the explicit intent wrapped by the alarm's PendingIntent; the !! fails for an alarm
     * whose intent names no component.
     */
    private fun receiverOf(alarm: ScheduledAlarm) = shadowOf(alarm.operation).savedIntent.component!!.className

    /**
     * single throws when no alarm, or more than one, targets the receiver, so a duplicate or
     * absent schedule fails right here.
     */
    private fun alarmOf(receiver: KClass<*>) = alarms.scheduledAlarms.single { receiverOf(it) == receiver.java.name }

    /** Fires the alarm the start set for [receiver]; returns the notification posted, if any. */
    private fun fire(receiver: KClass<*>): Notification? {
        // Sends the alarm's intent as the system would; waitFor then polls for any notification,
        // so a report that posts nothing costs the full 5 s before null is returned.
        alarms.fireAlarm(alarmOf(receiver))
        waitFor { notifications.allNotifications.isNotEmpty() }
        return notifications.allNotifications.firstOrNull()
    }

    /** Stores [minutes] of use of an app in the hour starting at a time, as a sync does. */
    private fun store(vararg rows: Triple<String, Long, Long>) = runBlocking {
        // Each Triple is (package, hour start in ms, minutes); for example (maps, yesterday +
        // hour, 180) becomes 10 800 000 ms of use in the hour that begins one hour after
        // yesterday's start, with 1 in the last field, and an empty second list goes along with
        // the rows.
        component.preferencesStore.get().replaceUsage(
            rows.map { (id, at, minutes) -> AppUsageHourlyEntity(id, at, TimeUnit.MINUTES.toMillis(minutes), 1) }, emptyList()
        )
    }

    /** Taps the notification: opens the activity its intent names and returns the arguments of the screen shown. */
    private fun tap(n: Notification): Bundle {
        // The saved intents are those the notification's PendingIntent was built from; when
        // several are stacked, the last one is the screen shown on top.
        val intent = shadowOf(n.contentIntent).savedIntents.last()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // setup() takes the activity through create, start, resume and visible with the
        // notification's intent, so the screen reads it as on a real launch; idle then runs the
        // navigation posted meanwhile.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the container holds anything but a NavHostFragment, and
        // getBackStackEntry throws if home is not on the back stack.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        // The home screen's entry (a weekly report's ranking opens above it as the list of apps).
        return host.navController.getBackStackEntry(R.id.homeFragment).arguments!!
    }

    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    /**
     * The start of the first given weekday strictly after today in the clock's zone, plus hours;
     * TemporalAdjusters.next never returns today, so on a Tuesday next(TUESDAY, 9) is a week away.
     */
    private fun next(day: DayOfWeek, hours: Int) =
        LocalDate.now(clock.zone).with(TemporalAdjusters.next(day)).atStartOfDay(clock.zone).toInstant().toEpochMilli() + hours * hour

    @Test
    fun startSchedulesTheFiveReportsAtTheirTimes() {
        // The daily and unused-app reports fall 20 and 9 hours after tomorrow's start, and the
        // three weekly ones on their next weekday. Maps keyed by class name compare receivers and
        // times together, whatever the order of scheduling.
        assertEquals(
            mapOf(
                DailyReportAlarmReceiver::class to clock.startOfTomorrow() + 20 * hour,
                UnusedAppReportAlarmReceiver::class to clock.startOfTomorrow() + 9 * hour,
                MostUsedAppThisWeekAlarmReceiver::class to next(DayOfWeek.TUESDAY, 9),
                MidweekDeviceUsageReportAlarmReceiver::class to next(DayOfWeek.THURSDAY, 18),
                SundayReportAlarmReceiver::class to next(DayOfWeek.SUNDAY, 8),
            ).mapKeys { it.key.java.name },
            alarms.scheduledAlarms.associate { receiverOf(it) to it.triggerAtTime },
        )
        // Every alarm must be a wall-clock wakeup that is also allowed to fire while the device is
        // idle.
        assertTrue(alarms.scheduledAlarms.all { it.type == AlarmManager.RTC_WAKEUP && it.allowWhileIdle })
    }

    @Test
    fun dailyReportNamesYesterdaysTwoMostUsedAppsAndComesBackTomorrow() {
        // One millisecond before today's start lies in yesterday, so startOfDayOf yields
        // yesterday's start even after a 23- or 25-hour day.
        val yesterday = clock.startOfDayOf(clock.startOfToday() - 1)
        // 180 and 70 minutes outrank 5, so the text names maps and then mail; the three rows add
        // up to 255 minutes, over the four hours that the next test stays under with 239.
        store(Triple("com.example.maps", yesterday + hour, 180), Triple("com.example.mail", yesterday + 2 * hour, 70),
            Triple("com.example.game", yesterday, 5))

        val n = fire(DailyReportAlarmReceiver::class)!!

        assertEquals("Your day in apps", n.title())
        assertEquals("Today you used com.example.maps and com.example.mail the most.", n.text())
        // The preference may be written after the notification appears, so it is polled until
        // nonzero; 0 is its value when nothing was recorded, as the next test shows.
        waitFor { runBlocking { settings.longPrefReader() } != 0L }
        assertEquals(clock.startOfToday(), runBlocking { settings.longPrefReader() })
        // After firing, the alarm is again due 20 hours after tomorrow's start, so the report
        // repeats each day.
        assertEquals(clock.startOfTomorrow() + 20 * hour, alarmOf(DailyReportAlarmReceiver::class).triggerAtTime)
        val args = tap(n)
        // The home screen receives which notification opened it and the day tab to select, here
        // yesterday's start.
        assertEquals("notification_4", args.getString("from_notification_arg"))
        assertEquals(yesterday, args.getLong("day_tab_timestamp_selected"))
    }

    @Test
    fun dailyReportUnderFourHoursPostsNothingAndStaysScheduled() {
        // 239 minutes, one short of four hours.
        store(Triple("com.example.maps", clock.startOfDayOf(clock.startOfToday() - 1), 239))

        assertEquals(null, fire(DailyReportAlarmReceiver::class))
        // Nothing is recorded when nothing is posted, and the alarm stays set for tomorrow.
        assertEquals(0L, runBlocking { settings.longPrefReader() })
        assertEquals(clock.startOfTomorrow() + 20 * hour, alarmOf(DailyReportAlarmReceiver::class).triggerAtTime)
    }

    @Test
    fun midweekReportGivesThisWeeksTotalAndOpensTheWeek() {
        // 600 + 5 = 605 minutes, shown as 10 h 5 min; both rows sit at the week's start, so they
        // count toward this week whatever day today is.
        store(Triple("com.example.maps", clock.startOfThisWeek(), 600), Triple("com.example.mail", clock.startOfThisWeek(), 5))

        val n = fire(MidweekDeviceUsageReportAlarmReceiver::class)!!

        assertEquals("10 h 5 min on your phone so far this week", n.title())
        val args = tap(n)
        assertEquals(clock.startOfThisWeek(), args.getLong("week_tab_timestamp_selected"))
        assertEquals("notification_3", args.getString("from_notification_arg"))
    }

    @Test
    fun mostUsedAppReportNamesLastWeeksTopApp() {
        // One millisecond before this week's start lies in last week, so this gives last week's
        // start.
        val lastWeek = clock.startOfWeekOf(clock.startOfThisWeek() - 1)
        // Last week holds 150 + 50 = 200 minutes, so 150/200 = 75% and 50/200 = 25%; the
        // 500-minute row belongs to this week and must not count, although it is the largest.
        store(Triple("com.example.video", lastWeek, 150), Triple("com.example.mail", lastWeek + hour, 50),
            Triple("com.example.maps", clock.startOfThisWeek(), 500))

        val n = fire(MostUsedAppThisWeekAlarmReceiver::class)!!

        // 150 minutes is shown as 2 h 30 min.
        assertEquals("2 h 30 min in com.example.video last week", n.title())
        // The ranking arrives as a serializable argument of the home entry, its apps ordered by
        // use and carrying whole-number shares of the week's total.
        val arg = tap(n).getSerializable("weekly_most_used_app_report_arg") as ListOfAppsArg
        assertEquals(listOf("com.example.video" to 75, "com.example.mail" to 25), arg.apps.map { it.applicationId to it.percentageOfTotalUsage })
        assertEquals(lastWeek, arg.timestampOfTimeSelected)
    }

    @Test
    fun unusedAppReportNamesAnInstalledAppWithoutUsage() {
        // The package is both installed and given a launcher activity, and no usage row is ever
        // stored for it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game" }
        })
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.game"; name = "Main" } }
        )

        val n = fire(UnusedAppReportAlarmReceiver::class)!!

        assertEquals("You haven't opened com.example.game lately", n.title())
        // A second long preference records the day of this report: today's start, once it is
        // written.
        waitFor { runBlocking { settings.longPrefReaderAlt() } != 0L }
        assertEquals(clock.startOfToday(), runBlocking { settings.longPrefReaderAlt() })
        assertEquals("notification_5", tap(n).getString("from_notification_arg"))
    }

    @Test
    fun sundayReportComparesTheLastTwoWeeks() {
        val lastWeek = clock.startOfWeekOf(clock.startOfThisWeek() - 1)
        // Last week 80 minutes, the week before 100: (100 − 80) / 100 gives 20% less.
        store(Triple("a", lastWeek, 80), Triple("a", clock.startOfWeekOf(lastWeek - 1), 100))

        val n = fire(SundayReportAlarmReceiver::class)!!

        assertEquals("Last week you spent 20% less time on your phone.", n.text())
        assertEquals("notification_1", tap(n).getString("from_notification_arg"))
    }

    @Test
    fun rebootSchedulesTheFiveReportsAgain() {
        // Trigger times from before the simulated reboot; rescheduling must reproduce them
        // exactly.
        val before = alarms.scheduledAlarms.associate { receiverOf(it) to it.triggerAtTime }
        // A reboot drops every alarm and pending intent.
        alarms.scheduledAlarms.forEach { app.getSystemService(AlarmManager::class.java).cancel(it.operation); it.operation!!.cancel() }

        // setClass makes the broadcast explicit, so only the reboot receiver gets it.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, AlarmRebootReceiver::class.java))
        // Rescheduling is polled for up to 5 s; with fewer than five alarms, the comparison below
        // fails.
        waitFor { alarms.scheduledAlarms.size == 5 }

        assertEquals(before, alarms.scheduledAlarms.associate { receiverOf(it) to it.triggerAtTime })
    }
}
