package app.events

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import app.date.DateBoundaries
import app.domain.UsageEvent

/**
 * Reads the raw usage events the system recorded in a time range, oldest first, ending no later
 * than now.
 */
class UsageEventsSource(
    private val context: Context,
    private val timestampDataSource: DateBoundaries,
) {

    fun queryEvents(startTimestamp: Long, endTimestamp: Long): List<UsageEvent> {
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val events = manager.queryEvents(startTimestamp, minOf(endTimestamp, timestampDataSource.now()))
            ?: return emptyList()
        val result = ArrayList<UsageEvent>()
        val event = UsageEvents.Event()
        while (events.getNextEvent(event)) {
            result.add(UsageEvent(event.packageName, event.timeStamp, event.eventType))
        }
        return result
    }
}
