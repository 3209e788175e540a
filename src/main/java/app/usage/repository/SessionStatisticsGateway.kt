/*
 * Holds a UsageStatsRepository alongside an IoDispatcher; dataSource and statisticsDataSource both
 * return that one repository.
 */
package app.usage.repository

import app.statistics.UsageStatsRepository
import app.threading2.IoDispatcher

class SessionStatisticsGateway internal constructor(
        val statisticsDataSource: UsageStatsRepository,
        val dispatcher: IoDispatcher
) {
    val dataSource: UsageStatsRepository get() = statisticsDataSource
}
