package app.detail

import app.date.DateBoundaries
import app.domain.UsagePerHour
import app.statistics.UsageStatsRepository
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.MetricStatisticsGateway
import app.usage.repository.MetricRemoveCall
import app.usage.repository.ReportRemoveCall
import app.usage.repository.ReportStatisticsGateway
import app.usage.repository.ReportWithTimestampCall
import app.usage.repository.SessionStatisticsGateway
import app.usage.repository.find
import app.util.NumNotificationsGroupedByTimestamp

// One app's figures for the detail screen, each the statistics repository's query of that name.

// A past day

suspend fun SessionStatisticsGateway.getUsageTimeOnDay(appId: String, ts: Long): Long = dataSource.durationForPackageSince(appId, ts)

suspend fun SessionStatisticsGateway.getLaunchCountOnDay(appId: String, ts: Long): Int = dataSource.countForPackageRange(appId, ts)

suspend fun CounterStatisticsGateway.getHourlyUsageOnDay(appId: String, ts: Long): UsagePerHour = dataSource.storeDailyCountsForPackage(appId, ts)

// Today, and the figures every day shows

suspend fun EventStatisticsGateway.getUsageTimeToday(appId: String): Long = dataSource.totalDurationForPackage(appId)

suspend fun MetricStatisticsGateway.getLaunchCountToday(appId: String): Int = dataSource.totalCountForPackage(appId)

suspend fun EventStatisticsGateway.getHourlyUsageToday(appId: String): UsagePerHour = dataSource.storeWeeklyUsages(appId)

/** Daily average use over the last seven days. */
suspend fun ReportStatisticsGateway.getLongestSessionToday(appId: String): Long = ReportRemoveCall(this, appId).execute()

/** Highest daily use. */
suspend fun MetricStatisticsGateway.getAverageSessionToday(appId: String): Long = MetricRemoveCall(this, appId).execute()

/** Overall daily average since the app was first used. */
suspend fun ReportStatisticsGateway.getLastUseToday(appId: String): Long = dataSource.averageDurationSinceFirstUse(appId)

/** Current daily usage streak. */
suspend fun ReportStatisticsGateway.getSessionCountToday(appId: String): Int = dataSource.summarizeDayUsage(appId)

/** Highest daily usage streak. */
suspend fun CounterStatisticsGateway.getUnlockCountToday(appId: String): Int = dataSource.storeWeeklyCountsForPackage(appId)

// A past week

suspend fun ReportStatisticsGateway.getUsageTimeOnWeek(appId: String, ts: Long): Long = find(appId, ts)

suspend fun CounterStatisticsGateway.getLaunchCountOnWeek(appId: String, ts: Long): Int = dataSource.countSinceForPackage(appId, ts)

suspend fun ReportStatisticsGateway.getDailyUsageOnWeek(appId: String, ts: Long): UsagePerHour = ReportWithTimestampCall(this, appId, ts).execute()

// This week, and the figures every week shows

suspend fun EventStatisticsGateway.getUsageTimeThisWeek(appId: String): Long = dataSource.totalDurationForDay(appId)

suspend fun ReportStatisticsGateway.getLaunchCountThisWeek(appId: String): Int = dataSource.totalCountForDay(appId)

suspend fun CounterStatisticsGateway.getDailyUsageThisWeek(appId: String): UsagePerHour = dataSource.storeMonthlyCountsForPackage(appId)

/** Weekly average use over the last weeks. */
suspend fun SessionStatisticsGateway.getLongestSessionThisWeek(appId: String): Long = dataSource.averageDurationForPackage(appId)

/** Highest weekly use. */
suspend fun EventStatisticsGateway.getAverageSessionThisWeek(appId: String): Long = dataSource.totalDurationSince(appId)

/** Overall weekly average. */
suspend fun MetricStatisticsGateway.getLastUseThisWeek(appId: String): Long = dataSource.totalDurationPerMonth(appId)

/** Current weekly usage streak. */
suspend fun MetricStatisticsGateway.getSessionCountThisWeek(appId: String): Int = dataSource.fetchDistinctPackages(appId)

/** Highest weekly usage streak. */
suspend fun ReportStatisticsGateway.getUnlockCountThisWeek(appId: String): Int = dataSource.storePeriodCountsForPackage(appId)

// Period bounds under the names the view model reads them by

fun DateBoundaries.getDayStart(ts: Long) = startOfDayOf(ts)

fun DateBoundaries.getCurrentDayStart() = startOfToday()

fun DateBoundaries.getWeekStart(ts: Long) = startOfWeekOf(ts)

fun DateBoundaries.getCurrentWeekStart() = startOfThisWeek()

fun DateBoundaries.getCurrentTimestamp() = now()

// One app's notifications

private suspend fun UsageStatsRepository.count(appId: String, start: Long, end: Long) =
    statsApi.notificationDao.countBetween(start, end, appId)

suspend fun UsageStatsRepository.getNotificationsCountForDay(dayStart: Long, appId: String): Int =
    count(appId, dayStart, preferences.startOfNextDay(dayStart))

suspend fun UsageStatsRepository.getNotificationsCountForWeek(weekStart: Long, appId: String): Int =
    count(appId, weekStart, preferences.startOfNextWeek(weekStart))

/** Notifications of each hour of the day, up to [now] when it is given (today). */
suspend fun UsageStatsRepository.getNotificationsPerHour(now: Long?, dayStart: Long, appId: String): IntArray {
    val hour = 3_600_000L
    val hours = if (now == null) 24 else ((now - dayStart) / hour + 1).toInt().coerceIn(1, 24)
    return IntArray(hours) { count(appId, dayStart + it * hour, dayStart + (it + 1) * hour) }
}

/** Notifications of each day of the week, up to [now] when it is given (this week). */
suspend fun UsageStatsRepository.getNotificationsPerDay(now: Long?, weekStart: Long, appId: String): List<NumNotificationsGroupedByTimestamp> {
    val days = generateSequence(weekStart) { preferences.startOfNextDay(it) }.take(7)
        .filter { now == null || it <= now }.toList()
    return days.map { NumNotificationsGroupedByTimestamp(it, count(appId, it, preferences.startOfNextDay(it))) }
}
