/*
 * Runs a PackageQueryBlock, built over the data source, as the withContext block on the source's
 * dispatcher.
 */
package app.usage.repository

import app.statistics.PackageQueryBlock
import kotlinx.coroutines.withContext

suspend fun CounterStatisticsGateway.queryPackagesSuspend()
    = withContext(dataSource.dispatcher, PackageQueryBlock(dataSource))
