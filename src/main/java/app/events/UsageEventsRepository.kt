package app.events

import android.app.usage.UsageEvents
import android.content.Context
import event.BackgroundEvent
import event.ForegroundEvent
import event.SessionEvent
import event.UsageEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Turns the system's usage events into the app's events: apps moving to the foreground or
 * background, and device unlocks (each one opens a session). The context is taken as the
 * component hands it over; the events come from [source].
 */
class UsageEventsRepository(
    context: Context,
    private val dispatcher: CoroutineDispatcher,
    private val source: UsageEventsSource,
) {

    /** Foreground and background events in the range, in the order they happened. */
    suspend fun queryScopedEvents(startTimestamp: Long, endTimestamp: Long): Set<UsageEvent> =
        withContext(dispatcher) {
            source.queryEvents(startTimestamp, endTimestamp).mapNotNullTo(LinkedHashSet()) {
                when (it.eventType) {
                    UsageEvents.Event.ACTIVITY_RESUMED -> ForegroundEvent(it.applicationId, it.timestamp)
                    UsageEvents.Event.ACTIVITY_PAUSED -> BackgroundEvent(it.applicationId, it.timestamp)
                    else -> null
                }
            }
        }

    /** The device unlocks in the range. */
    suspend fun queryScopedEventsList(startTimestamp: Long, endTimestamp: Long): List<SessionEvent> =
        withContext(dispatcher) {
            source.queryEvents(startTimestamp, endTimestamp)
                .filter { it.eventType == UsageEvents.Event.KEYGUARD_HIDDEN }
                .map { SessionEvent(it.timestamp) }
        }
}
