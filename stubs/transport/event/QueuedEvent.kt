// Stand-in for Firebase data transport's event: its name and payload.
package transport.event

class QueuedEvent(val name: String, val payload: ByteArray)
