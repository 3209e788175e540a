package util

/** Helpers for reporting failures. */
object ActivityUtils {
    /** A throwable's class and message, as one line. */
    @JvmStatic
    fun describe(throwable: Throwable): String = throwable.javaClass.name + ": " + throwable.message
}
