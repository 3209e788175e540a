// Stand-in for Firebase data transport's backend: adds its metadata to an event before it is stored.
package transport.backend

import transport.event.QueuedEvent

fun interface DecoratingBackend {
    fun decorate(event: QueuedEvent): QueuedEvent
}
