// Stand-in for Firebase Performance's app start trace: hands finished traces to its transport,
// which keeps them; nothing is uploaded.
package com.google.firebase.perf.metrics

import com.google.firebase.perf.util.Timer
import metrics.ProcessState

class AppStartTrace {
    /** The transport (short name b). */
    @JvmField
    val b = Transport()

    class Transport {
        val logged = ArrayList<Pair<Any, ProcessState>>()

        /** Logs a trace metric with the process state (short name c). */
        @Synchronized
        fun c(metric: Any, state: ProcessState) {
            logged.add(metric to state)
        }
    }

    companion object {
        /** When the process started (short name v). */
        @JvmField
        val v = Timer()
    }
}
