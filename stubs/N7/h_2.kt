// Stand-in for Firebase Performance's network metric helper under its shrunk name: logs a finished
// request metric on the device; nothing is uploaded.
package N7

import L7.d_2

object h_2 {
    /** Hands the finished metric on to be logged. */
    @JvmStatic
    fun c(metric: d_2) {
        metric.logged = true
    }
}
