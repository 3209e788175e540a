/*
 * Suspending extension that returns totalDurationForPackage for the given key from the data
 * source.
 */
package app.usage.repository

suspend fun SessionStatisticsGateway.findByKeySuspend(key: String) =
    dataSource.totalDurationForPackage(key)
