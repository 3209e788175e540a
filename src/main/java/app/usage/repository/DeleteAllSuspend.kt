/*
 * Suspending extension that returns the result of the data source's countPerPeriod call.
 */
package app.usage.repository

suspend fun SessionStatisticsGateway.deleteAll() =
    dataSource.countPerPeriod()
