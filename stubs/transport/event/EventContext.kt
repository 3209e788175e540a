// Stand-in for Firebase data transport's context: the backend an event goes to.
package transport.event

class EventContext(val backendName: String)
