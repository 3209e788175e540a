/*
 * Suspending call returning the data source's countSinceForPackage result for the stored key and
 * timeout.
 */
package coroutines

import app.usage.repository.EventStatisticsGateway

class TimedStoreJob(
    private val repository: EventStatisticsGateway,
    private val key: String,
    private val timeout: Long
) {

    suspend fun execute() = repository.dataSource.countSinceForPackage(key, timeout)
}
