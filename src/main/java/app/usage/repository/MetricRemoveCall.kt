/*
 * Keeps one key and passes it to totalPackageDuration whenever the suspending execute() runs.
 */
package app.usage.repository

class MetricRemoveCall internal constructor(
    private val gateway: MetricStatisticsGateway,
    private val key: String
) {
    suspend fun execute() = gateway.statisticsDataSource.totalPackageDuration(key)
}
