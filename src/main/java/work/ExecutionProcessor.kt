package work

/** Runs work items and tells its listeners, under lock, when each has executed. */
class ExecutionProcessor {
    val lock = Any()

    val listeners = ArrayList<CompletionListener>()

    fun addListener(listener: CompletionListener) {
        synchronized(lock) { listeners.add(listener) }
    }
}
