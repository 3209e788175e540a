/*
 * Holds one UsageStatsRepository and an IoDispatcher; the dataSource getter returns the same
 * repository as statisticsDataSource.
 */
package app.usage.repository

import app.statistics.UsageStatsRepository
import app.threading2.IoDispatcher

class CounterStatisticsGateway internal constructor(
        val statisticsDataSource: UsageStatsRepository,
        val dispatcher: IoDispatcher
) {
    val dataSource: UsageStatsRepository get() = statisticsDataSource
}
