@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package g9

/** Kotlin's Result under its shrunk name: a reads a boxed result's failure. */
object l_2 {
    /** The exception of a failed result value, or null for a success. */
    @JvmStatic
    fun a(value: Any?): Throwable? = (value as? Result.Failure)?.exception
}
