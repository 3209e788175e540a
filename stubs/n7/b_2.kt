// Stand-in for Firebase Crashlytics' report sender (short name b_2). The stand-in sends nothing.
package n7

class b_2 {
    /** The transport the reports go through (short name h). */
    @JvmField
    val h = Transport()

    /** Its transport context (short name b), at the default priority. */
    class Transport {
        @JvmField
        val b: Any = b6.j_2(Y5.c.DEFAULT)
    }
}
