/*
 * Stores a key and a timestamp; execute() hands both to storeDailyCountsForPackage and returns
 * what it gives back.
 */
package app.usage.repository

class EventWithTimestampCall internal constructor(
    private val gateway: EventStatisticsGateway,
    private val key: String,
    private val timestamp: Long
) {
    suspend fun execute() = gateway.statisticsDataSource.storeDailyCountsForPackage(key, timestamp)
}
