// Stand-in for the Criteo SDK's precondition helper (short name P4.r_2): logs an unexpected error.
package P4

import android.util.Log

object r_2 {
    /** Logs the error (short name s). */
    @JvmStatic
    fun s(t: Throwable) {
        Log.w("Criteo", "Unexpected error", t)
    }
}
