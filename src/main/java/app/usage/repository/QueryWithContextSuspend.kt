/*
 * Runs a UsageQueryBlock over the data source as the withContext block on its dispatcher.
 */
package app.usage.repository

import app.statistics.UsageQueryBlock
import kotlinx.coroutines.withContext

suspend fun ReportStatisticsGateway.query()
        = withContext(dataSource.dispatcher, UsageQueryBlock(dataSource))
