package app.jalnezo.lambdas

import app.domain.AppUsage
import app.state.AppCategory
import app.state.ResolveStatusJob
import app.state.ScreenHolder
import app.statistics.UsageStatsRepository
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.MetricStatisticsGateway
import app.usage.repository.ReportStatisticsGateway

// The data of the visuals tab, read from the statistics repository and the category store.

/** Unlocks per day over the last days. */
suspend fun MetricStatisticsGateway.getDeviceUnlocks() = dataSource.buildDailyHistogram()

/** Unlocks per week over the last weeks. */
suspend fun EventStatisticsGateway.getDeviceUnlocks() = dataSource.buildWeeklyHistogram()

/** Each app's usage today. */
suspend fun CounterStatisticsGateway.getAppUsage(): Set<AppUsage> = dataSource.appUsageSince(dataSource.preferences.startOfToday())

/** Each app's usage this week. */
suspend fun ReportStatisticsGateway.getAppUsage(): Set<AppUsage> = dataSource.appUsageSince(dataSource.preferences.startOfThisWeek())

private suspend fun UsageStatsRepository.appUsageSince(start: Long): Set<AppUsage> =
    statsApi.usageDays(start, preferences.now()).groupBy { it.applicationId }
        .map { (app, rows) -> AppUsage(app, rows.sumOf { it.timeUsedInMs }) }.toSet()

val ScreenHolder.dispatcher get() = scope

/** The app's store category: the stored one, else fetched and stored. */
suspend fun ScreenHolder.getAppCategory(applicationId: String): AppCategory = ResolveStatusJob(this, applicationId).resolve()
