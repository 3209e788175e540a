/*
 * Keeps one key and passes it to averageDurationPerWeek each time the suspending execute() runs.
 */
package app.usage.repository

class ReportRemoveCall internal constructor(
    private val gateway: ReportStatisticsGateway,
    private val key: String
) {
    suspend fun execute() = gateway.statisticsDataSource.averageDurationPerWeek(key)
}
