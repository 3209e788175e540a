/*
 * Captures a key and a timestamp, then execute() passes both to storeDailyDurationsForPackage and
 * returns that result.
 */
package app.usage.repository

class ReportWithTimestampCall internal constructor(
    private val gateway: ReportStatisticsGateway,
    private val key: String,
    private val timestamp: Long
) {
    suspend fun execute() = gateway.statisticsDataSource.storeDailyDurationsForPackage(key, timestamp)
}
