package gatewayquery

import app.usage.repository.EventFetchCall
import app.usage.repository.EventStatisticsGateway
import kotlinx.coroutines.CoroutineScope

/**
 * The statistics loader's event query, as the block it runs on the gateway's dispatcher: the
 * gateway's argument-less event call (the total usage time of all apps).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun EventStatisticsQuery(gateway: EventStatisticsGateway, unused: Nothing?): suspend CoroutineScope.() -> Long = {
    EventFetchCall(gateway).execute()
}
