// Stand-in for Firebase Crashlytics' report persistence: keeps events per session; nothing is uploaded.
package persistence

import model.CrashEvent

class ReportPersistence {
    val events = ArrayList<Triple<CrashEvent, String, Boolean>>()

    @Synchronized
    fun persistEvent(event: CrashEvent?, sessionId: String?, highPriority: Boolean) {
        if (event != null && sessionId != null) {
            events.add(Triple(event, sessionId, highPriority))
        }
    }
}
