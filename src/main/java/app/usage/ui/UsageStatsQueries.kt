package app.usage.ui

import app.domain.UsagePerHour
import app.statistics.UsageStatsRepository
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.MetricStatisticsGateway
import app.usage.repository.ReportStatisticsGateway
import app.usage.repository.SessionStatisticsGateway
import app.util.NumNotificationsGroupedByTimestamp
import kotlinx.coroutines.withContext

// The figures of the statistics tab, each read from the statistics repository on its dispatcher.

private suspend fun <T> UsageStatsRepository.read(block: suspend UsageStatsRepository.() -> T): T =
    withContext(dispatcher) { block() }

/** Usage and sessions of every app from [start] until now. */
private suspend fun UsageStatsRepository.usageSince(start: Long) = statsApi.usageDays(start, preferences.now())

// Day figures

suspend fun SessionStatisticsGateway.loadAllSuspend(): Int =
    statisticsDataSource.read { usageSince(preferences.startOfToday()).sumOf { it.numSessions } }

/** Daily average use over the last six full days. */
suspend fun MetricStatisticsGateway.fetchTotalTimeSubscribed(): Long = dataSource.read { averageWeeklyUsage() }

/** Highest daily use. */
suspend fun EventStatisticsGateway.fetchTotalTimeExpired(): Long = dataSource.read { totalDurationAll() }

/** Overall daily average use since tracking began. */
suspend fun CounterStatisticsGateway.fetchNotifLastPush(): Long = dataSource.read { averageDailyDuration() }

/** Current daily usage streak. */
suspend fun CounterStatisticsGateway.fetchMaxStreak(): Int = dataSource.read { storeTodayUsage() }

/** Longest daily usage streak. */
suspend fun SessionStatisticsGateway.fetchCurrentStreak(): Int = statisticsDataSource.read { storeWeeklyPackages() }

/** Average usage per hour of the day. */
suspend fun MetricStatisticsGateway.fetchUsagePerHour(): UsagePerHour = dataSource.read { storeMonthlyStats() }

// Week figures

suspend fun EventStatisticsGateway.insertHourlyUsageSuspend(): Int =
    dataSource.read { usageSince(preferences.startOfThisWeek()).sumOf { it.numSessions } }

/** Weekly average use over complete weeks. */
suspend fun EventStatisticsGateway.insertHourlyUsageBatchSuspend(): Long = dataSource.read { averageMonthlyUsage() }

/** Highest weekly use. */
suspend fun ReportStatisticsGateway.reportFetchCall(): Long = dataSource.read { totalDurationAllSince() }

/** Overall weekly average use since tracking began. */
suspend fun EventStatisticsGateway.dayUsageFetchCall(): Long = dataSource.read { averageDailyUsage() }

/** Current weekly usage streak. */
suspend fun MetricStatisticsGateway.fetchUserTime(): Int = dataSource.read { storeMonthlyPackages() }

/** Longest weekly usage streak. */
suspend fun CounterStatisticsGateway.metricFetchCall(): Int = dataSource.read { storeMonthlyCounts() }

/** Average usage per hour over the past weeks. */
suspend fun CounterStatisticsGateway.weekUsageFetchCall(): UsagePerHour = dataSource.read { storeWeeklyStats() }

// Notifications

private suspend fun UsageStatsRepository.notificationsBetween(start: Long, end: Long): Int =
    statsApi.notificationDao.countBetween(start, end, null)

suspend fun UsageStatsRepository.countTodayNotifications(): Int = notificationsBetween(preferences.startOfToday(), preferences.now() + 1)

suspend fun UsageStatsRepository.countNotifications(): Int = notificationsBetween(preferences.startOfThisWeek(), preferences.now() + 1)

/** Notifications of each of the last seven days, oldest first. */
suspend fun UsageStatsRepository.listByWeekDay(): List<NumNotificationsGroupedByTimestamp> =
    (6 downTo 0).map { back ->
        val start = preferences.startOfDayOf(preferences.startOfToday() - back * DAY_MS + DAY_MS / 2)
        NumNotificationsGroupedByTimestamp(start, notificationsBetween(start, preferences.startOfNextDay(start)))
    }

/** Notifications of each of the last five weeks, oldest first. */
suspend fun UsageStatsRepository.list(): List<NumNotificationsGroupedByTimestamp> =
    (4 downTo 0).map { back ->
        val start = preferences.startOfWeekOf(preferences.startOfThisWeek() - back * 7 * DAY_MS + DAY_MS / 2)
        NumNotificationsGroupedByTimestamp(start, notificationsBetween(start, preferences.startOfNextWeek(start)))
    }

private const val DAY_MS = 86_400_000L
