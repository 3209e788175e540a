package prediction

/** Click handler of a screen's views whose clicks are turned into predicted events. */
class PredictionClickHandler(val screenName: String) {
    companion object {
        /** Views that already carry a handler. */
        @JvmField
        val handledViews: MutableSet<Int> = HashSet()
    }
}
