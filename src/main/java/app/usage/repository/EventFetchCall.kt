/*
 * Each execute() call forwards to totalDurationAll on the gateway's repository, so it must run
 * from a coroutine.
 */
package app.usage.repository

class EventFetchCall internal constructor(
    private val gateway: EventStatisticsGateway
) {
    suspend fun execute() = gateway.statisticsDataSource.totalDurationAll()
}
