/*
 * Each execute() call forwards to storeMonthlyStats on the gateway's repository and returns its
 * result.
 */
package app.usage.repository

class MetricFetchCall internal constructor(
    private val gateway: MetricStatisticsGateway
) {
    suspend fun execute() = gateway.statisticsDataSource.storeMonthlyStats()
}
