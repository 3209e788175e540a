/*
 * Suspending call returning the gateway data source's totalCountForDay result for the stored key.
 */
package coroutines

import app.usage.repository.ReportStatisticsGateway

class ConfigFetchJob(
    private val service: ReportStatisticsGateway,
    private val key: String
) {
    suspend fun execute() =
        service.dataSource.totalCountForDay(key)
}
