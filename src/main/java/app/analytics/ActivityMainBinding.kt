package app.analytics

/**
 * A holder of two dependencies that the generated code fills after construction; kind tells the
 * uses apart (0 for all of them so far).
 */
class ActivityMainBinding(val kind: Int) {
    var repository: Any? = null
    var dispatcher: Any? = null
}
