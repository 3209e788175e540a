// Stand-in for Firebase Performance's timer: a start time in microseconds.
package com.google.firebase.perf.util

class Timer(val microsAtStart: Long = System.nanoTime() / 1000) {
    /** Microseconds elapsed since the start. */
    fun a(): Long = System.nanoTime() / 1000 - microsAtStart
}
