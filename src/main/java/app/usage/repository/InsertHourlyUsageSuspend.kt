/*
 * Suspending extension that returns the data source's totalCountAll result unchanged.
 */
package app.usage.repository

suspend fun EventStatisticsGateway.insert() =
    dataSource.totalCountAll()
