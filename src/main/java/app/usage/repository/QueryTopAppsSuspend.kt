package app.usage.repository

import app.statistics.LastWeekTopAppsLoader
import kotlinx.coroutines.withContext

/**
 * Runs LastWeekTopAppsLoader on the data source's dispatcher and returns its result.
 */
suspend fun CounterStatisticsGateway.getMostUsedAppThisWeek()
    = withContext(dataSource.dispatcher) { LastWeekTopAppsLoader(dataSource)() }
