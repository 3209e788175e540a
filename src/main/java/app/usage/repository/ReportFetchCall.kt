/*
 * Each execute() call invokes totalDurationAllSince with no arguments on the gateway's repository.
 */
package app.usage.repository

class ReportFetchCall internal constructor(
    private val gateway: ReportStatisticsGateway
) {
    suspend fun execute() = gateway.statisticsDataSource.totalDurationAllSince()
}
