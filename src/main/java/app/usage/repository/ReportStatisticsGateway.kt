/*
 * Bundles a UsageStatsRepository with an IoDispatcher; dataSource is a getter that returns
 * statisticsDataSource itself.
 */
package app.usage.repository

import app.statistics.UsageStatsRepository
import app.threading2.IoDispatcher

class ReportStatisticsGateway internal constructor(
        val statisticsDataSource: UsageStatsRepository,
        val dispatcher: IoDispatcher
) {
    val dataSource: UsageStatsRepository get() = statisticsDataSource
}
