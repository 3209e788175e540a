/*
 * Builds a SumDurationLoader over the data source and invokes it on that source's dispatcher.
 */
package app.usage.repository

import app.statistics.SumDurationLoader
import kotlinx.coroutines.withContext

suspend fun MetricStatisticsGateway.getTotalUsageThisWeek()
    = withContext(dataSource.dispatcher) { SumDurationLoader(dataSource)() }
