package app.usage.repository

import app.statistics.FilteredRecordsLoader
import kotlinx.coroutines.withContext

/**
 * The average screen time of the weeks the weekly chart shows, in ms, run on the data source's
 * dispatcher; 0 with no week.
 */
suspend fun SessionStatisticsGateway.loadSessionCount(): Int = withContext(dataSource.dispatcher) {
    val weeks = FilteredRecordsLoader(dataSource)()
    if (weeks.isEmpty()) 0 else (weeks.sumOf { it.timeSpentInMs } / weeks.size).toInt()
}
