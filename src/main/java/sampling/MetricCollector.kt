package sampling

/** Collects metric values by key. */
fun interface MetricCollector {
    fun collect(key: String, value: Long)
}
