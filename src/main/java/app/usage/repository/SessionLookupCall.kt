/*
 * Keeps one key and passes it to totalDurationSince each time execute() runs, returning that
 * value.
 */
package app.usage.repository

class SessionLookupCall internal constructor(
    private val gateway: SessionStatisticsGateway,
    private val key: String
) {
    suspend fun execute() = gateway.statisticsDataSource.totalDurationSince(key)
}
