/*
 * Suspending call passing the stored key and timeout to the data source's countForPackageRange.
 */
package coroutines

import app.usage.repository.CounterStatisticsGateway

class TimedFetchJob(
    private val service: CounterStatisticsGateway,
    private val key: String,
    private val timeout: Long,
) {

    suspend fun execute() = service.dataSource.countForPackageRange(key, timeout)
}
