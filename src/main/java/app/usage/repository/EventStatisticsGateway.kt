/*
 * Pairs one UsageStatsRepository with an IoDispatcher; dataSource is only a second getter that
 * returns statisticsDataSource.
 */
package app.usage.repository

import app.statistics.UsageStatsRepository
import app.threading2.IoDispatcher

class EventStatisticsGateway internal constructor(
        val statisticsDataSource: UsageStatsRepository,
        val dispatcher: IoDispatcher
) {
    val dataSource: UsageStatsRepository get() = statisticsDataSource
}
