/*
 * Keeps a key and a timestamp, and execute() passes both to durationForPackageSince, returning its
 * result.
 */
package app.usage.repository

class CounterWithTimestampCall internal constructor(
    private val gateway: CounterStatisticsGateway,
    private val key: String,
    private val timestamp: Long
) {
    suspend fun execute() = gateway.statisticsDataSource.durationForPackageSince(key, timestamp)
}
