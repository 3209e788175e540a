package sets

object Sets {
    /** The array's elements as a read-only set, in array order. */
    @JvmStatic
    fun <T> ofArray(elements: Array<T>): Set<T> = elements.toSet()
}
