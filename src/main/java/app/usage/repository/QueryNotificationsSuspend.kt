package app.usage.repository

import app.statistics.SumDurationLoader
import kotlinx.coroutines.withContext

/**
 * Runs SumDurationLoader on the data source's dispatcher until it completes.
 */
suspend fun ReportStatisticsGateway.queryNotificationsSuspend()
        = withContext(dataSource.dispatcher) { SumDurationLoader(dataSource)() }
