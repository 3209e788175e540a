// Stand-in for an ad SDK's core (short name na.p_2), holding its error reporter source.
package na

class p_2(private val reporterSource: Any?) {
    /** The source of the error reporter (short name x). */
    fun x(): Any? = reporterSource
}
