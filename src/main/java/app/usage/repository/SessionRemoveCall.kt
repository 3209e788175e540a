/*
 * Keeps one key and hands it to totalDurationForDay whenever the suspending execute() runs.
 */
package app.usage.repository

class SessionRemoveCall internal constructor(
    private val gateway: SessionStatisticsGateway,
    private val key: String
) {
    suspend fun execute() = gateway.statisticsDataSource.totalDurationForDay(key)
}
