// Stand-in for Firebase Performance's network request metric builder under its shrunk name (see
// FirebaseApp for why the real SDK cannot start here): keeps the times it is given; nothing is
// uploaded.
package L7

class d_2 {
    /** Microseconds from the request's start until its response completed; null until set. */
    var timeToResponseCompletedMicros: Long? = null
        private set

    /** True once the metric was handed on to be logged. */
    var logged: Boolean = false
        internal set

    /** Sets the response-completed time (in microseconds). */
    fun j(micros: Long): d_2 {
        timeToResponseCompletedMicros = micros
        return this
    }
}
