/*
 * Suspending extension that passes the key to averageDurationForPackage and returns the result.
 */
package app.usage.repository

suspend fun CounterStatisticsGateway.delete(key: String) =
    dataSource.averageDurationForPackage(key)
