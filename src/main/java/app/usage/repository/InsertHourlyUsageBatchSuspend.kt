/*
 * Suspending extension that returns the data source's averageMonthlyUsage result unchanged.
 */
package app.usage.repository

suspend fun EventStatisticsGateway.insertAll() =
    dataSource.averageMonthlyUsage()
