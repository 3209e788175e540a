// Stand-in for Firebase data transport's event store: runs a task under its guard and keeps the
// events; nothing is uploaded.
package transport.store

import transport.event.EventContext
import transport.event.QueuedEvent

class GuardedStore {
    val stored = ArrayList<Pair<EventContext, QueuedEvent>>()

    @Synchronized
    fun <T> runGuarded(task: () -> T): T = task()
}
