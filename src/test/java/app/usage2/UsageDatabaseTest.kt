/*
 * Exercises the usage repository and its top-level loaders over a Room database file. Rows go in
 * through replaceUsage and the other writers, then are read back per day, week, app and range. The
 * database is closed after each test. The database and repository are vars so one test can reopen
 * the file and read it again. Rows are timed at local noon plus whole hours, so each one falls on
 * its intended local day.
 */
package app.usage2

import androidx.room.Room
import app.database.DatabaseCallback
import app.date.DateBoundaries
import app.usage.entity.AppUsageHourlyEntity
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase
import entity.AppCountEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * The Room database as the component builds it, read through the queries the screens use. Rows sit
 * at local noon, so day and week keys hold whatever the machine's time zone.
 */
@RunWith(RobolectricTestRunner::class)
class UsageDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    private val zone = ZoneId.systemDefault()
    private val dates = DateBoundaries(zone)
    /**
     * Package name that the "excluding self" queries leave out of days and weeks.
     */
    private val self = "screen.time.tracker.digital.health"
    private val hour = TimeUnit.HOURS.toMillis(1)
    private var database = open()
    private var repository = repositoryOf(database)

    private fun open(): AppRoomDatabase =
        Room.databaseBuilder(context, AppRoomDatabase::class.java, "digital_health_db")
            .addCallback(DatabaseCallback).build()

    private fun repositoryOf(db: AppRoomDatabase) = UsageRepository(
        db, db.getNotificationDao(), db.getAppUsageDao(), db.getCategoryDao(),
        db.getDeviceUnlocksDao(), db.getApplicationDao(), dates, Dispatchers.IO,
    )

    /**
     * Turns a yyyy-MM-dd date into epoch millis at 12:00 in the system zone; "2026-03-02" plus one
     * hour is still the 2nd locally.
     */
    private fun noon(day: String) = LocalDate.parse(day).atTime(12, 0).atZone(zone).toInstant().toEpochMilli()
    /**
     * Start of the day as DateBoundaries parses it; a null parse fails the test here.
     */
    private fun startOf(day: String) = dates.parseDate(day)!!

    /**
     * One hourly row: app, hour timestamp, minutes converted to milliseconds and sessions;
     * plusHours moves it to a later hour of the same day.
     */
    private fun usage(app: String, day: String, minutes: Long, sessions: Int = 1, plusHours: Int = 0) =
        AppUsageHourlyEntity(app, noon(day) + plusHours * hour, TimeUnit.MINUTES.toMillis(minutes), sessions)

    @After
    fun close() = database.close()

    @Test
    fun hourlyUsageAndUnlocksAreStoredAndReadBackPerDayAndApp() = runBlocking {
        // The two unlock rows, 3 at noon and 4 at 13:00 on 2 March, must add up to 7 for that day.
        repository.replaceUsage(
            listOf(
                usage("a", "2026-03-02", 10, 2), usage("b", "2026-03-02", 5, plusHours = 1),
                usage("a", "2026-03-04", 20),
            ),
            listOf(AppCountEntity(noon("2026-03-02"), 3), AppCountEntity(noon("2026-03-02") + hour, 4)),
        )
        // A later sync of the same app and hour replaces the row instead of adding another.
        repository.replaceUsage(listOf(usage("a", "2026-03-02", 15, 3)), emptyList())

        // This range runs from the start of the 2nd to the start of the 3rd, so the row on the 4th
        // stays out.
        val day = repository.usageDays(startOf("2026-03-02"), startOf("2026-03-03"))
        // Row a holds the replacing sync's 15 minutes, not 10 + 15; b keeps its 5 minutes one hour
        // later.
        assertEquals(listOf("a" to 15L * 60_000, "b" to 5L * 60_000), day.map { it.applicationId to it.timeUsedInMs })
        assertEquals(3, day[0].numSessions)
        // For app a over the 2nd to 4th, the first entry is the 2nd, so drop(1) leaves the 4th's
        // 20 minutes.
        assertEquals(listOf(20L * 60_000), repository.usageDaysForApp(startOf("2026-03-02"), startOf("2026-03-05"), "a").drop(1).map { it.timeUsedInMs })
        // A day without usage reads back empty.
        assertTrue(repository.usageDays(startOf("2026-03-03"), startOf("2026-03-04")).isEmpty())

        // The coroutine query runs on the repository's own dispatcher.
        val unlocks = withContext(repository.dispatcher) {
            repository.GetDailyUnlockCountsCoroutine(startOf("2026-03-01"), startOf("2026-03-05"))
        }
        assertEquals(listOf("2026-03-02" to 7), unlocks.map { it.date to it.count })
        assertEquals(7, repository.GetUnlockCountsBlock(startOf("2026-03-01"), startOf("2026-03-05")))
        // Unlocks on a single day give a single weekly row.
        assertEquals(1, repository.WeeklyUnlockCountsQuery(startOf("2026-03-01"), startOf("2026-03-05")).size)
        assertTrue(repository.DailyUnlockCountsQuery(startOf("2026-03-03"), startOf("2026-03-04")).isEmpty())
    }

    @Test
    fun usageDaysAndWeeksComeNewestFirstAndLeaveThisAppOut() = runBlocking {
        repository.replaceUsage(
            listOf(
                usage("a", "2026-03-02", 10), usage("a", "2026-03-04", 10), usage("a", "2026-03-17", 10),
                usage(self, "2026-03-10", 30), usage("b", "2026-03-04", 1),
            ),
            emptyList(),
        )
        val start = startOf("2026-03-01")
        val end = startOf("2026-03-31")

        val appDays = repository.GetUsageDaysForAppTransactionCoroutine("a", start, end)
        // Days come newest first; the 10th holds only this app's own row, so it is missing here.
        assertEquals(listOf("2026-03-17", "2026-03-04", "2026-03-02").map(::startOf), appDays.toList())
        val otherDays = repository.GetUsageDaysExcludingSelfTransactionCoroutine(start, end)
        // The days excluding self match a's days: b's row on the 4th falls on a day already
        // listed.
        assertEquals(listOf("2026-03-17", "2026-03-04", "2026-03-02").map(::startOf), otherDays.toList())
        // A null application matches no row.
        assertTrue(repository.GetUsageDaysForAppCoroutine(null, start, end).isEmpty())

        // 2 and 4 March share a week; 17 March is two weeks on; this app's own week is left out.
        val appWeeks = appWeeksLoader(start, end, repository, "a")
        assertEquals(2, appWeeks.size)
        assertTrue(appWeeks.first() > appWeeks.last())
        assertEquals(appWeeks, weeksExcludingSelfLoader(repository, start, end))
        // Self's single week, that of the 10th, plus a's two weeks makes three.
        assertEquals(3, appWeeksLoader(start, end, repository, self).size + appWeeks.size)
    }

    @Test
    fun categoriesNamesAndNotificationsAreStoredPerApp() = runBlocking {
        // With no category stored yet, the read gives null.
        assertNull(clearAppUsage(repository, "a"))
        repository.ReplaceAppUsageCoroutine("GAME", "a")
        // The second write replaces the first for the same app, so SOCIAL is read back.
        repository.ReplaceAppUsageCoroutine("SOCIAL", "a")
        assertEquals("SOCIAL", clearAppUsage(repository, "a"))

        // Stores "App A" as the name that resetAppUsage then reads back.
        repository.DeleteAppUsageCoroutine("a", "App A")
        assertEquals("App A", resetAppUsage(repository, "a"))

        repository.InsertAppUsageCoroutine("a", noon("2026-03-02"))
        // One millisecond later is still the 2nd, so app a has two rows that day.
        repository.InsertAppUsageCoroutine("a", noon("2026-03-02") + 1)
        repository.InsertAppUsageCoroutine("b", noon("2026-03-02"))
        val dao = repository.notificationDao
        assertEquals(2, dao.countBetween(startOf("2026-03-02"), startOf("2026-03-03"), "a"))
        // A null application counts the rows of every app in the range: 2 + 1.
        assertEquals(3, dao.countBetween(startOf("2026-03-02"), startOf("2026-03-03"), null))
        assertEquals(0, dao.countBetween(startOf("2026-03-03"), startOf("2026-03-04"), null))
    }

    @Test
    fun rangeTotalsAndDeletesWorkPerAppAndForAll() = runBlocking {
        repository.replaceUsage(
            listOf(usage("a", "2026-03-02", 10, 2), usage("a", "2026-03-02", 5, 1, plusHours = 1), usage("b", "2026-03-02", 30, 1)),
            emptyList(),
        )
        val start = startOf("2026-03-02")
        val end = startOf("2026-03-03")
        // Each app's total adds its hours: a gets 10 + 5 = 15 minutes, b gets 30.
        assertEquals(mapOf("b" to 30L * 60_000, "a" to 15L * 60_000), usageRangeQuery(repository, start, end))
        assertEquals(listOf("a", "b"), usageSinceLoader(repository, start, end).keys.toList())
        assertEquals(15L * 60_000, appUsageSummaryLoader(start, end, repository, "a"))
        // Keyed by day string, so a's two hourly rows merge under one day.
        assertEquals(mapOf("2026-03-02" to 15L * 60_000), appUsageRangeFetch(start, end, repository, "a"))
        // Keyed by hour timestamp, so a's two rows stay apart, in time order.
        assertEquals(listOf(noon("2026-03-02"), noon("2026-03-02") + hour), appUsageRangeLoader(start, end, repository, "a").keys.toList())

        // Removes only a's rows in the range, leaving b's.
        appUsageRangeWriter(start, end, repository, "a")
        assertEquals(setOf("b"), usageRangeQuery(repository, start, end).keys)
        // Removes every app's rows in the range.
        usageRangeDelete(repository, start, end)
        assertTrue(repository.usageDays(start, end).isEmpty())
    }

    @Test
    fun storedUsageSurvivesReopeningTheDatabase() = runBlocking {
        repository.replaceUsage(listOf(usage("a", "2026-03-02", 10)), listOf(AppCountEntity(noon("2026-03-02"), 2)))
        database.close()
        // Reopening checks the identity hash the schema delegate stored when it created the tables.
        database = open()
        repository = repositoryOf(database)
        // The row written before closing is read back from the reopened file.
        assertEquals(1, repository.usageDays(startOf("2026-03-02"), startOf("2026-03-03")).size)
        // Clearing the cache empties both usage and unlock rows, as the next two reads show.
        repository.ClearUsageCacheCoroutine()
        assertTrue(repository.usageDays(startOf("2026-03-02"), startOf("2026-03-03")).isEmpty())
        assertEquals(0, repository.GetUnlockCountsCoroutine(startOf("2026-03-02"), startOf("2026-03-03")))
    }
}
