/*
 * Keeps one key and passes it to storeMonthlyCountsForPackage whenever the suspending execute()
 * runs.
 */
package app.usage.repository

class EventRemoveCall internal constructor(
    private val gateway: EventStatisticsGateway,
    private val key: String
) {
    suspend fun execute() = gateway.statisticsDataSource.storeMonthlyCountsForPackage(key)
}
