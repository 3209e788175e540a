/*
 * Each execute() call forwards to storeWeeklyStats on the gateway's repository and returns its
 * result.
 */
package app.usage.repository

class CounterFetchCall internal constructor(
    private val gateway: CounterStatisticsGateway
) {
    suspend fun execute() = gateway.statisticsDataSource.storeWeeklyStats()
}
