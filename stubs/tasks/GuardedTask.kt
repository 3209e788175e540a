// Stand-in for Firebase data transport's store task: persists one event for its backend.
package tasks

import transport.event.EventContext
import transport.event.QueuedEvent
import transport.scheduling.DefaultEventScheduler

class GuardedTask(
    private val scheduler: DefaultEventScheduler,
    private val context: EventContext,
    private val event: QueuedEvent,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        scheduler.guard.stored.add(context to event)
    }
}
