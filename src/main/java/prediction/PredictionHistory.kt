package prediction

/** The event predicted for each view path, so a click on the same view is not predicted again. */
object PredictionHistory {
    private val history = HashMap<String, String>()

    @JvmStatic
    @Synchronized
    fun add(pathId: String?, predictedEvent: String) {
        if (pathId != null) {
            history[pathId] = predictedEvent
        }
    }

    @JvmStatic
    @Synchronized
    fun get(pathId: String): String? = history[pathId]
}
