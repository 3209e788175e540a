package prediction.model

/**
 * The downloaded prediction models. None is downloaded here, so predict gives null and no event is
 * predicted.
 */
object EventModels {
    private val models = HashMap<ModelTask, (Array<FloatArray>, Array<String>) -> Array<String>?>()

    @JvmStatic
    fun predict(task: ModelTask, denseFeatures: Array<FloatArray>, texts: Array<String>): Array<String>? =
        models[task]?.invoke(denseFeatures, texts)
}
