// Stand-in for Firebase data transport's runtime (short name t_2). Nothing is uploaded: no Firebase
// project is configured and no server is reachable.
package b6

class t_2 private constructor() {
    /** The uploader (short name d). */
    @JvmField
    val d = Uploader()

    class Uploader {
        /** Uploads the context's pending events (short name a); nothing is sent. */
        fun a(context: j_2, attempt: Int) {}
    }

    companion object {
        private val instance = t_2()

        /** The runtime (short name a). */
        @JvmStatic
        fun a(): t_2 = instance
    }
}
