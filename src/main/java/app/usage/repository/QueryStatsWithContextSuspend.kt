/*
 * Runs a UsageStatsQueryBlock over the data source as the withContext block on its dispatcher.
 */
package app.usage.repository

import app.statistics.UsageStatsQueryBlock
import kotlinx.coroutines.withContext

suspend fun CounterStatisticsGateway.query()
        = withContext(dataSource.dispatcher, UsageStatsQueryBlock(dataSource))
