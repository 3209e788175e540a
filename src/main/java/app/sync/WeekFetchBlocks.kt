package app.sync

import app.domain.StatRecord
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.MetricStatisticsGateway
import kotlinx.coroutines.CoroutineScope

/** The week fetches as the blocks the statistics loader runs on each gateway's dispatcher. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ThisWeekFetchCoroutine(gateway: MetricStatisticsGateway, unused: Nothing?): suspend CoroutineScope.() -> Array<StatRecord> = {
    gateway.fetchThisWeek()
}

@Suppress("FunctionName", "UNUSED_PARAMETER")
fun FiveWeeksFetchCoroutine(gateway: EventStatisticsGateway, unused: Nothing?): suspend CoroutineScope.() -> Array<StatRecord> = {
    gateway.fetchFiveWeeks()
}
