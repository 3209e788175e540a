package reporting

/** Reports events with their parameters to the reporter's sink. */
fun interface EventReporter {
    fun onEvent(parameters: Map<String, Any?>)

    companion object {
        /** Hands the parameters to the reporter; nothing happens without one. */
        @JvmStatic
        fun report(reporter: EventReporter?, parameters: HashMap<String, Any?>?) {
            reporter?.onEvent(parameters ?: HashMap())
        }
    }
}
