/*
 * Answers screen-time questions by choosing a time window from the DateBoundaries collaborator,
 * fetching hourly usage rows for all apps or one app from UsageRepository, and reducing them. The
 * rows are converted with toUsageRecords and then summed, divided by a day or week count, binned
 * per hour, or passed to a highest-usage calculator. Streak queries instead load day or week lists
 * on the repository's dispatcher and hand them to one of four StreakCalculator instances. Many
 * windows are first clamped to a tracking start read from the SettingsStore and, for per-app
 * queries, to the app's first install time. The class keeps no mutable state of its own, so calls
 * can come in any order.
 */
package app.statistics

import android.app.Application
import app.coroutine.state.UsageHistogram as PeriodUsageHistogram
import app.date.DateBoundaries
import app.date.TimestampInfoExtractor
import app.threading2.IoDispatcher
import app.domain.AppUsageAndSessionsPerHour
import app.domain.DeviceUnlock
import app.domain.UsagePerHour
import app.install.InstallTimeProvider
import selection.LastDaysSelector
import app.usage.calculators.MostUsedAppsCalculator
import app.usage.calculators.HighestUsageCalculator
import app.prefetch.DataStoreSource
import app.prefetch.SettingsStore
import app.streak.StreakCalculator
import app.usage.calculators.MostUsedAppCalculator
import app.usage.UsageBucketer
import app.usage.entity.AppUsageHourlyEntity
import app.usage2.appWeeksLoader
import app.usage2.GetDailyUnlockCountsCoroutine
import app.usage2.GetUsageDaysExcludingSelfTransactionCoroutine
import app.usage2.GetUsageDaysForAppTransactionCoroutine
import app.usage2.GetWeeklyUnlockCountsCoroutine
import app.usage2.UsageRepository
import app.usage2.weeksExcludingSelfLoader
import kotlinx.coroutines.withContext
import usage.histogram.UsageHistogram
import java.util.concurrent.TimeUnit

/**
 * Streak methods that take an appId pass 0 as the first computeStreak argument, and the ones over
 * all apps pass 1. weekCache, monthCache, yearCache and lifetimeCache each serve their own
 * windows, and durationCalc and countCalc are fed identical record lists.
 */
class UsageStatsRepository(
    val application: Application,
    val dispatcher: IoDispatcher,
    val statsApi: UsageRepository,
    val dayProvider: DataStoreSource,
    val preferences: DateBoundaries,
    private val counterSource: InstallTimeProvider,
    private val configStore: TimestampInfoExtractor,
    private val weekCache: StreakCalculator,
    private val monthCache: StreakCalculator,
    private val yearCache: StreakCalculator,
    private val lifetimeCache: StreakCalculator,
    val rangeCache: UsageBucketer,

    val rangeCacheAlt: UsageBucketer,
    val dayCounter: MostUsedAppsCalculator,
    val weekCounter: MostUsedAppsCalculator,
    private val durationCalc: HighestUsageCalculator,
    private val countCalc: HighestUsageCalculator,
    private val weeklyStore: UsageHistogram,
    private val monthlyStore: UsageHistogram,
    private val periodStore: PeriodUsageHistogram,
    val retention: MostUsedAppCalculator,
) {

    /**
     * Copies the id, hour timestamp, time used in milliseconds and session count of each row into
     * a new list, keeping the row order, which averageDurationSinceFirstUse relies on.
     */
    fun List<AppUsageHourlyEntity>.toUsageRecords():
            ArrayList<AppUsageAndSessionsPerHour> {
        return map {
            AppUsageAndSessionsPerHour(
                it.applicationId, it.hourTimestamp,
                it.timeUsedInMs, it.numSessions
            )
        } as ArrayList<AppUsageAndSessionsPerHour>
    }

    /**
     * Divides the summed milliseconds from fiveBefore to now by a count of weeks. The count
     * includes the current partial week, so a start exactly three weeks before the current week
     * gives 21 / 7 + 1 = 4.
     */
    suspend fun averageDailyUsage(): Long {
        val start = preferences.fiveBefore()
        val stop = preferences.now()
        // runInScope yields a nullable timestamp, which is moved back to the start of its week.
        // Null becomes 0L, so maxOf keeps the fiveBefore start, and data from before tracking
        // began is never counted.
        val trackedFrom = (dayProvider as SettingsStore).runInScope()?.let { preferences.startOfWeekOf(it) } ?: 0L
        val effectiveStart = maxOf(start, trackedFrom)
        val entries = statsApi.usageDays(effectiveStart, stop)
        val totalMin = entries.toUsageRecords().sumOf { it.timeUsedInMs }
        // If tracking began this week, both bounds are the same week start, the difference is 0
        // and the span is 1, so the division cannot be by zero.
        val span = TimeUnit.MILLISECONDS.toDays(preferences.startOfThisWeek() - effectiveStart) / 7 + 1
        return totalMin / span
    }


    /**
     * Counts today's sessions for one app over the whole local day, from the start of today to the
     * start of tomorrow.
     */
    suspend fun totalCountForPackage(appId: String): Int {
        val start = preferences.startOfToday()
        val end = preferences.startOfTomorrow()
        val entries = statsApi.usageDaysForApp(start, end, appId)
        return entries.toUsageRecords().sumOf { it.numSessions }
    }

    /**
     * Covers today up to now and lets weeklyStore spread the rows over the hours of the day.
     */
    suspend fun storeWeeklyUsages(appId: String): UsagePerHour {
        val start = preferences.startOfToday()
        val end = preferences.now()
        val entries = statsApi.usageDaysForApp(start, end, appId)
        return weeklyStore.binByHour(entries.toUsageRecords())
    }


    /**
     * Gives today's time used by the app so far, with the window ending at now rather than at
     * midnight.
     */
    suspend fun totalDurationForPackage(
        appId: String
    ): Long {
        val one = preferences.startOfToday()
        val two = preferences.now()
        val listOfUsagePerHour = statsApi.usageDaysForApp(one, two, appId)
        return listOfUsagePerHour.toUsageRecords().sumOf { it.timeUsedInMs }
    }

    /**
     * Despite the parameter, the window is the whole local day that contains ts, not the time
     * after it.
     */
    suspend fun durationForPackageSince(
        appId: String, ts: Long
    ): Long {
        val one = preferences.startOfDayOf(ts)
        val two = preferences.startOfNextDay(one)
        val res = statsApi.usageDaysForApp(one, two, appId)
        return res.toUsageRecords().sumOf { it.timeUsedInMs }
    }

    /**
     * The window is the whole week that contains ts, from its start to the start of the next week.
     */
    suspend fun durationForPackageBefore(
        appId: String,
        ts: Long
    ): Long {
        val dayZero = preferences.startOfWeekOf(ts)
        val dayLast = preferences.startOfNextWeek(ts)
        val usageList = statsApi.usageDaysForApp(dayZero, dayLast, appId)
        val sumDuration = usageList.toUsageRecords().sumOf { it.timeUsedInMs }
        return sumDuration
    }


    /**
     * Passes an inclusive day count together with the records. A start 34.5 days before now gives
     * toDays 34 + 1 = 35.
     */
    suspend fun storeWeeklyStats(): UsagePerHour {
        val start = preferences.fiveBeforeWeek()
        val end = preferences.now()
        val trackedFrom = (dayProvider as SettingsStore).runInScope()?.let { preferences.startOfWeekOf(it) } ?: 0L
        val effectiveStart = maxOf(start, trackedFrom)
        val entries = statsApi.usageDays(effectiveStart, end)
        val days = TimeUnit.MILLISECONDS.toDays(end - effectiveStart) + 1
        return periodStore
            .bucketUsageByHour(days.toInt(), entries.toUsageRecords())
    }

    /**
     * Same steps as storeWeeklyStats, but the window begins at startOfSixBefore.
     */
    suspend fun storeMonthlyStats(): UsagePerHour {
        val start = preferences.startOfSixBefore()
        val end = preferences.now()
        val trackedFrom = (dayProvider as SettingsStore).runInScope()?.let { preferences.startOfWeekOf(it) } ?: 0L
        val effectiveStart = maxOf(start, trackedFrom)
        val entries = statsApi.usageDays(effectiveStart, end)
        val days = TimeUnit.MILLISECONDS.toDays(end - effectiveStart) + 1
        return periodStore
            .bucketUsageByHour(days.toInt(), entries.toUsageRecords())
    }


    /**
     * Ends at the start of today, so today's partial usage is left out. The divisor is the count
     * of whole days, raised to 1 when tracking began today, which gives an empty window and a
     * result of 0.
     */
    suspend fun averageWeeklyUsage(): Long {
        val start = preferences.startOfSixBefore()
        val end = preferences.startOfToday()
        val trackedFrom = (dayProvider as SettingsStore).runInScope()?.let { preferences.startOfDayOf(it) } ?: 0L
        val effectiveStart = maxOf(start, trackedFrom)
        val records = statsApi.usageDays(effectiveStart, end)
        val totalUsage = records.toUsageRecords().sumOf { it.timeUsedInMs }
        val numberOfDays =
            TimeUnit.MILLISECONDS.toDays(end - effectiveStart).coerceAtLeast(1L)
        return totalUsage / numberOfDays
    }


    /**
     * Sums session counts from fiveBeforeWeek to now with no tracking clamp.
     */
    suspend fun totalCountAll(): Int {
        val start = preferences.fiveBeforeWeek()
        val end = preferences.now()
        val entries = statsApi.usageDays(start, end)
        return entries.toUsageRecords().sumOf { it.numSessions }
    }


    /**
     * Sums session counts from startOfSixBefore to now, also without a clamp.
     */
    suspend fun countPerPeriod(): Int {
        val start = preferences.startOfSixBefore()
        val end = preferences.now()
        val entries = statsApi.usageDays(start, end)
        return entries.toUsageRecords().sumOf { it.numSessions }
    }


    /**
     * Stops at the start of this week and uses no + 1, so only completed weeks count: 35 days
     * gives 5 weeks. Less than one week is raised to 1.
     */
    suspend fun averageMonthlyUsage(): Long {
        val start = preferences.fiveBeforeWeek()
        val end = preferences.startOfThisWeek()
        val trackedFrom = (dayProvider as SettingsStore).runInScope()?.let { preferences.startOfWeekOf(it) } ?: 0L
        val effectiveStart = maxOf(start, trackedFrom)
        val records = statsApi.usageDays(effectiveStart, end)
        val totalUsage = records.toUsageRecords().sumOf { it.timeUsedInMs }
        val range =
            TimeUnit.MILLISECONDS.toDays(preferences.startOfThisWeek() - effectiveStart) / 7
        return totalUsage / range.coerceAtLeast(1)
    }


    /**
     * Uses the latest of fiveBeforeWeek, the week of the first install and the week tracking
     * began. A missing install time or tracking time becomes 0 and so never wins. The current week
     * is counted through the + 1.
     */
    suspend fun averageDurationForPackage(
        appId: String
    ): Long {
        val one = preferences.fiveBeforeWeek()
        val two = preferences.now()
        val bench = counterSource.getFirstInstallTime(appId)
            ?.let { preferences.startOfWeekOf(it) } ?: 0L

        val floor = (dayProvider as SettingsStore).runInScope()?.let { preferences.startOfWeekOf(it) } ?: 0L
        val three = maxOf(one, bench, floor)
        val result = statsApi.usageDaysForApp(three, two, appId)
        val usage = result.toUsageRecords().sumOf { it.timeUsedInMs }
        val weeks =
            TimeUnit.MILLISECONDS.toDays(preferences.startOfThisWeek() - three) / 7 + 1
        return usage / weeks
    }


    /**
     * Loads the app's week data from the start of last year to now on the repository's dispatcher,
     * then computes the streak with yearCache.
     */
    suspend fun fetchDistinctPackages(appId: String): Int {
        val start = preferences.startOfLastYear()
        val end = preferences.now()
        val apps = withContext(
            statsApi.dispatcher, { appWeeksLoader(start, end, statsApi, appId) }
        )
        return yearCache.computeStreak(0, apps)
    }


    /**
     * Session count for the whole local day containing ts.
     */
    suspend fun countForPackageRange(
        appId: String, ts: Long
    ): Int {
        val start = preferences.startOfDayOf(ts)
        val end = preferences.startOfNextDay(start)
        val entries = statsApi.usageDaysForApp(start, end, appId)
        return entries.toUsageRecords().sumOf { it.numSessions }
    }


    /**
     * Session count for the whole week containing ts.
     */
    suspend fun countSinceForPackage(appId: String, ts: Long): Int {
        val start = preferences.startOfWeekOf(ts)
        val end = preferences.startOfNextWeek(ts)
        val entries = statsApi.usageDaysForApp(start, end, appId)
        return entries.toUsageRecords().sumOf { it.numSessions }
    }


    /**
     * Per-hour binning through weeklyStore, limited to the local day that contains ts.
     */
    suspend fun storeDailyCountsForPackage(
        appId: String, ts: Long
    ): UsagePerHour {
        val start = preferences.startOfDayOf(ts)
        val end = preferences.startOfNextDay(start)
        val entries = statsApi.usageDaysForApp(start, end, appId)
        return weeklyStore.binByHour(entries.toUsageRecords())
    }


    /**
     * Per-hour binning through monthlyStore, over the week that contains ts.
     */
    suspend fun storeDailyDurationsForPackage(
        appId: String, ts: Long
    ): UsagePerHour {
        val start = preferences.startOfWeekOf(ts)
        val end = preferences.startOfNextWeek(ts)
        val entries = statsApi.usageDaysForApp(start, end, appId)
        return monthlyStore.binByHour(entries.toUsageRecords())
    }


    /**
     * Loads days of usage excluding this app from the start of last year up to, but not including,
     * today, and passes them to weekCache.
     */
    suspend fun storeTodayUsage(): Int {
        val start = preferences.startOfLastYear()
        val end = preferences.startOfToday()
        val packages = withContext(
            statsApi.dispatcher, { statsApi.GetUsageDaysExcludingSelfTransactionCoroutine(start, end) }
        )
        return weekCache.computeStreak(1, packages)
    }


    /**
     * For a single app the window runs through now, so today's usage is included before weekCache
     * computes the streak.
     */
    suspend fun summarizeDayUsage(appId: String): Int {
        val start = preferences.startOfLastYear()
        val end = preferences.now()
        val apps = withContext(
            statsApi.dispatcher,
            { statsApi.GetUsageDaysForAppTransactionCoroutine(appId, start, end) }
        )
        return weekCache.computeStreak(
            0, apps
        )
    }


    /**
     * Sums sessions from the start of this week, not from the start of today.
     */
    suspend fun totalCountForDay(appId: String): Int {
        val start = preferences.startOfThisWeek()
        val end = preferences.now()
        val entries = statsApi.usageDaysForApp(start, end, appId)
        return entries.toUsageRecords().sumOf { it.numSessions }
    }


    /**
     * Bins this week's rows, up to now, through monthlyStore.
     */
    suspend fun storeMonthlyCountsForPackage(
        appId: String
    ): UsagePerHour {
        val start = preferences.startOfThisWeek()
        val end = preferences.now()
        val entries = statsApi.usageDaysForApp(start, end, appId)
        return monthlyStore.binByHour(entries.toUsageRecords())
    }


    /**
     * Total time used by the app from the start of this week up to now.
     */
    suspend fun totalDurationForDay(
        appId: String
    ): Long {
        val start = preferences.startOfThisWeek()
        val end = preferences.now()
        val entries = statsApi.usageDaysForApp(start, end, appId)
        return entries.toUsageRecords().sumOf { it.timeUsedInMs }
    }


    /**
     * Loads weeks excluding this app from the start of last year up to the current week, which is
     * left out, then uses yearCache.
     */
    suspend fun storeMonthlyPackages(): Int {
        val one = preferences.startOfLastYear()
        val two = preferences.startOfThisWeek()
        val four = withContext(
            statsApi.dispatcher, { weeksExcludingSelfLoader(statsApi, one, two) }
        )
        return yearCache.computeStreak(1, four)
    }


    /**
     * Only the install day clamps the start here. The tracking floor is not applied. The divisor
     * counts days up to and including today, so an install two days ago gives 2 + 1 = 3.
     */
    suspend fun averageDurationPerWeek(appId: String): Long {
        val start = preferences.startOfSixBefore()
        val end = preferences.now()
        val bench = counterSource.getFirstInstallTime(appId)
            ?.let { preferences.startOfDayOf(it) }

        var effectiveStart = bench?.let { maxOf(start, it) } ?: start

        val records = statsApi.usageDaysForApp(
            effectiveStart,
            end,
            appId
        )
        val usage = records.toUsageRecords().sumOf { it.timeUsedInMs }
        val activeDays =
            TimeUnit.MILLISECONDS.toDays(preferences.startOfToday() - effectiveStart) + 1
        return usage / activeDays
    }


    /**
     * Hands the app's rows since fiveBefore to durationCalc and returns its highest-usage value.
     */
    suspend fun totalPackageDuration(
        appId: String
    ): Long {
        val start = preferences.fiveBefore()
        val end = preferences.now()
        val entries = statsApi.usageDaysForApp(start, end, appId)
        return durationCalc.highestUsage(entries.toUsageRecords())
    }

    /**
     * Same as totalPackageDuration, but with rows for all apps.
     */
    suspend fun totalDurationAll(): Long {
        val start = preferences.fiveBefore()
        val end = preferences.now()
        val entries = statsApi.usageDays(start, end)
        return durationCalc.highestUsage(entries.toUsageRecords())
    }


    /**
     * Days excluding this app from fiveBefore up to the start of today, streak computed by
     * monthCache.
     */
    suspend fun storeWeeklyPackages(): Int {
        val start = preferences.fiveBefore()
        val end = preferences.startOfToday()
        val packages = withContext(
            statsApi.dispatcher, { statsApi.GetUsageDaysExcludingSelfTransactionCoroutine(start, end) }
        )
        return monthCache.computeStreak(1, packages)
    }


    /**
     * The app's days from fiveBefore through now, streak computed by monthCache.
     */
    suspend fun storeWeeklyCountsForPackage(
        appId: String
    ): Int {
        val start = preferences.fiveBefore()
        val end = preferences.now()
        val apps = withContext(
            statsApi.dispatcher,
            { statsApi.GetUsageDaysForAppTransactionCoroutine(appId, start, end) }
        )
        return monthCache.computeStreak(
            0, apps
        )
    }


    /**
     * Same window and rows as totalPackageDuration, but the reduction is done by countCalc.
     */
    suspend fun totalDurationSince(
        appId: String
    ): Long {
        val start = preferences.fiveBefore()
        val end = preferences.now()
        val entries = statsApi.usageDaysForApp(start, end, appId)
        return countCalc.highestUsage(entries.toUsageRecords())
    }

    /**
     * Rows for all apps since fiveBefore, reduced by countCalc.
     */
    suspend fun totalDurationAllSince(): Long {
        val start = preferences.fiveBefore()
        val end = preferences.now()
        val entries = statsApi.usageDays(start, end)
        return countCalc.highestUsage(entries.toUsageRecords())
    }


    /**
     * Weeks excluding this app from fiveBefore up to the current week, which is left out, with
     * lifetimeCache.
     */
    suspend fun storeMonthlyCounts(): Int {
        val one = preferences.fiveBefore()
        val two = preferences.startOfThisWeek()
        val data = withContext(
            statsApi.dispatcher, { weeksExcludingSelfLoader(statsApi, one, two) }
        )
        return lifetimeCache.computeStreak(1, data)
    }


    /**
     * The app's weeks from fiveBefore through now, with lifetimeCache.
     */
    suspend fun storePeriodCountsForPackage(appId: String): Int {

        val start = preferences.fiveBefore()
        val end = preferences.now()
        val data = withContext(
            statsApi.dispatcher, { appWeeksLoader(start, end, statsApi, appId) }
        )
        return lifetimeCache.computeStreak(
            0, data
        )
    }


    /**
     * Builds one DeviceUnlock per local day from startOfSixBefore to now. Days with no row get a
     * count of 0. The result is ordered with LastDaysSelector(18).
     */
    suspend fun buildDailyHistogram(): Array<DeviceUnlock> {
        val start = preferences.startOfSixBefore()
        var day = start
        val end = preferences.now()
        val records = withContext(statsApi.dispatcher,
            { statsApi.GetDailyUnlockCountsCoroutine(day, end) })
        val counters: MutableMap<Long,Int> = HashMap()
        records.forEach { record ->
            val ts = preferences.parseDate(record.date)
            // The !! throws if a date string cannot be parsed. If two rows parse to the same day,
            // the later row overwrites the earlier one.
            counters[ts!!] = record.count
        }
        // Fill days without unlocks with zero so all 7 days are present
        for (i in 0 until 7) {
            if (!counters.containsKey(day)) {
                counters[day] = 0
            }
            // Steps to the start of the next local day, so the zero entries share keys with the
            // parsed days.
            day = preferences.startOfNextDay(day)
        }
        // A parsed key that does not match a fill key is kept, so the array can hold more than 7
        // entries.
        return counters
            .map { DeviceUnlock(it.key,it.value) }
            .sortedWith(LastDaysSelector(18))
            .toTypedArray()
    }


    /**
     * Same approach as buildDailyHistogram, with six week starts from fiveBeforeWeek. Dates are
     * parsed as week-of-year strings, and the result is ordered with LastDaysSelector(19).
     */
    suspend fun buildWeeklyHistogram(): Array<DeviceUnlock> {
        val start = preferences.fiveBeforeWeek()
        var week = start
        val end = preferences.now()
        val records = withContext(statsApi.dispatcher,
            { statsApi.GetWeeklyUnlockCountsCoroutine(week, end) })
        val counters: MutableMap<Long,Int> = HashMap()
        records.forEach { record ->
            val ts = preferences.parseWeekOfYear(record.date)
            // An unparseable week string throws here, and duplicate weeks keep the last count
            // read.
            counters[ts!!] = record.count
        }
        // Fill weeks without unlocks with zero so all 6 weeks are present
        for (i in 0 until 6) {
            if (!counters.containsKey(week)) {
                counters[week] = 0
            }
            // Steps to the start of the next local week from startOfFiveWeeksAgo, so fill keys
            // match the parsed week starts.
            week = preferences.startOfNextWeek(week)
        }
        return counters
            .map { DeviceUnlock(it.key,it.value) }
            .sortedWith(LastDaysSelector(19))
            .toTypedArray()
    }

    /**
     * Returns average milliseconds per day, truncated to Int. A nonzero tracking day replaces
     * fiveBefore even when it is earlier, instead of being clamped with maxOf. The divisor counts
     * days up to and including today.
     */
    suspend fun averageCountPerDay(): Int {
        val start = preferences.fiveBefore()
        val end = preferences.now()
        val trackedFrom = (dayProvider as SettingsStore).runInScope()?.let { preferences.startOfDayOf(it) } ?: 0L
        val effectiveStart = if (trackedFrom != 0L) trackedFrom else start
        val records = statsApi.usageDays(effectiveStart, end)
        val totalUsage = records.toUsageRecords().sumOf { it.timeUsedInMs }
        val dayStart = preferences.startOfDayOf(effectiveStart)
        val numberOfDays =
            TimeUnit.MILLISECONDS.toDays(preferences.startOfToday() - dayStart) + 1L
        return (totalUsage / numberOfDays).toInt()
    }

    /**
     * Same replacement rule as averageCountPerDay, but by week. A tracking start three weeks
     * before the current week gives 21 / 7 + 1 = 4 weeks.
     */
    suspend fun averageCountPerWeek(): Int {
        val start = preferences.fiveBefore()
        val end = preferences.now()
        val trackedFrom = (dayProvider as SettingsStore).runInScope()?.let { preferences.startOfWeekOf(it) } ?: 0L
        val effectiveStart = if (trackedFrom != 0L) trackedFrom else start
        val records = statsApi.usageDays(effectiveStart, end)
        val totalUsage = records.toUsageRecords().sumOf { it.timeUsedInMs }
        val thisWeek = preferences.startOfThisWeek()
        val weekStart = preferences.startOfWeekOf(effectiveStart)
        val numberOfWeeks =
            TimeUnit.MILLISECONDS.toDays(thisWeek - weekStart) / 7 + 1L

        return (totalUsage / numberOfWeeks).toInt()
    }

    /**
     * Treats the first row as returned as the first use. With no rows the timestamp becomes 0 and
     * the total is 0, so the result is 0.
     */
    suspend fun averageDurationSinceFirstUse(appId: String): Long {
        val start = preferences.fiveBefore()
        val end = preferences.now()
        val usageList = statsApi.usageDaysForApp(start, end, appId)
        val records = usageList.toUsageRecords()
        val firstUsedTimestamp = records.firstOrNull()?.hourTimestamp ?: 0L
        val totalUsage = records.sumOf { it.timeUsedInMs }
        val daysUsed = TimeUnit.MILLISECONDS.toDays(end - firstUsedTimestamp) + 1L
        return totalUsage / daysUsed
    }

    /**
     * Clamps to the day tracking began and counts days up to now inclusive. A start 2.5 days ago
     * gives 2 + 1 = 3.
     */
    suspend fun averageDailyDuration(): Long {
        val start = preferences.fiveBefore()
        val end = preferences.now()
        val trackedFrom = (dayProvider as SettingsStore).runInScope()?.let { preferences.startOfDayOf(it) } ?: 0L
        val effectiveStart = maxOf(start, trackedFrom)
        val records = statsApi.usageDays(effectiveStart, end)
        val totalUsage = records.toUsageRecords().sumOf { it.timeUsedInMs }
        val numDays =
            TimeUnit.MILLISECONDS.toDays(end - effectiveStart) + 1L
        return totalUsage / numDays
    }

    /**
     * Uses the same clamps as averageDurationForPackage, but the lower bound is fiveBefore. The
     * result is average milliseconds per week, with the current week counted.
     */
    suspend fun totalDurationPerMonth(appId: String): Long {
        val start = preferences.fiveBefore()
        val end = preferences.now()
        val bench = counterSource.getFirstInstallTime(appId)
            ?.let { preferences.startOfWeekOf(it) } ?: 0L
        val floor = (dayProvider as SettingsStore).runInScope()?.let { preferences.startOfWeekOf(it) } ?: 0L
        val effectiveStart = maxOf(start, bench, floor)
        val usageList = statsApi.usageDaysForApp(effectiveStart, end, appId)
        val totalUsage = usageList.toUsageRecords().sumOf { it.timeUsedInMs }
        val thisWeek = preferences.startOfThisWeek()
        val numberOfWeeks = TimeUnit.MILLISECONDS.toDays(thisWeek - effectiveStart) / 7 + 1
        return totalUsage / numberOfWeeks
    }

}
