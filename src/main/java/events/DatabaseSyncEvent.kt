package events

/** Posted on the event bus when the usage database has been synced. */
class DatabaseSyncEvent
