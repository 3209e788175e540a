/*
 * Carries one UsageStatsRepository and an IoDispatcher; reading dataSource yields the same
 * repository object as statisticsDataSource.
 */
package app.usage.repository

import app.statistics.UsageStatsRepository
import app.threading2.IoDispatcher

class MetricStatisticsGateway internal constructor(
        val statisticsDataSource: UsageStatsRepository,
        val dispatcher: IoDispatcher
) {
    val dataSource: UsageStatsRepository get() = statisticsDataSource
}
