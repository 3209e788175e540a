/*
 * Suspending extension that returns the data source's averageWeeklyUsage result unchanged.
 */
package app.usage.repository

suspend fun MetricStatisticsGateway.loadAll() =
    dataSource.averageWeeklyUsage()
