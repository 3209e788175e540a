/*
 * Suspending call returning the data source's totalCountForPackage result for the stored key.
 */
package coroutines

import app.usage.repository.MetricStatisticsGateway

class SyncJob(
    private val service: MetricStatisticsGateway,
    private val key: String
) {

    suspend fun execute() = service.dataSource.totalCountForPackage(key)
}
