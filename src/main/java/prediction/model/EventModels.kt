package prediction.model

/**
 * The downloaded prediction models. None is downloaded here (no model server is reachable), so
 * predict gives null and no event is predicted.
 */
object EventModels {
    @JvmStatic
    fun predict(task: ModelTask, denseFeatures: Array<FloatArray>, texts: Array<String>): Array<String>? = null
}
