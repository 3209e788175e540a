package navigation

/** Posted on the event bus once a usage sync has stored its data. */
object SyncCompleteEvent
