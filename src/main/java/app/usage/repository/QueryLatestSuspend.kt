/*
 * Builds a DaySummaryLoader over the data source and invokes it on that source's dispatcher.
 */
package app.usage.repository

import app.statistics.DaySummaryLoader
import kotlinx.coroutines.withContext

suspend fun SessionStatisticsGateway.getTwoMostUsedApps()
    = withContext(dataSource.dispatcher) { DaySummaryLoader(dataSource)() }
