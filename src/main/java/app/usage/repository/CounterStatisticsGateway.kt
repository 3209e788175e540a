package app.usage.repository

import app.statistics.UsageStatsRepository
import app.threading2.IoDispatcher

/**
 * Counter calls share this holder; neither property can be reassigned after construction.
 */
internal class CounterStatisticsGateway internal constructor(
        val statisticsDataSource: UsageStatsRepository,
        val dispatcher: IoDispatcher
)
