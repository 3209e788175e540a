package sampling

/** A metric value to collect under its key. */
class CollectionRequest(val key: String, val value: Long)
