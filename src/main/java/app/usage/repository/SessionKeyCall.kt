/*
 * Keeps one key and passes it to storeWeeklyUsages whenever the suspending execute() runs.
 */
package app.usage.repository

class SessionKeyCall internal constructor(
    private val gateway: SessionStatisticsGateway,
    private val key: String
) {
    suspend fun execute() = gateway.statisticsDataSource.storeWeeklyUsages(key)
}
