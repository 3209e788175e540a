package async

/** A result a producer sets once, with a value or a failure. */
open class SettableResult {
    @Volatile
    var value: Any? = null
        private set

    @Volatile
    var failure: Throwable? = null
        private set

    @Volatile
    var isDone = false
        private set

    @Synchronized
    open fun set(result: Any?): Boolean {
        if (isDone) return false
        value = result
        isDone = true
        return true
    }

    @Synchronized
    open fun setException(error: Throwable): Boolean {
        if (isDone) return false
        failure = error
        isDone = true
        return true
    }
}
