// Stand-in for Firebase Performance Monitoring's Trace: measures the time between start and stop,
// and keeps its attributes and metrics; nothing is uploaded.
package com.google.firebase.perf.metrics

import android.os.SystemClock

class Trace(val name: String) {
    private var startTime = -1L
    private var stopTime = -1L
    private val attributes = HashMap<String, String>()
    private val metrics = HashMap<String, Long>()

    fun start() {
        if (startTime == -1L) {
            startTime = SystemClock.elapsedRealtime()
        }
    }

    fun stop() {
        if (startTime != -1L && stopTime == -1L) {
            stopTime = SystemClock.elapsedRealtime()
        }
    }

    /** Milliseconds from start to stop, or -1 while the trace has not run through. */
    val durationMillis: Long get() = if (stopTime == -1L) -1L else stopTime - startTime

    fun putAttribute(attribute: String, value: String) {
        attributes[attribute] = value
    }

    fun getAttribute(attribute: String): String? = attributes[attribute]

    fun incrementMetric(metricName: String, incrementBy: Long) {
        metrics[metricName] = (metrics[metricName] ?: 0L) + incrementBy
    }

    fun getLongMetric(metricName: String): Long = metrics[metricName] ?: 0L

    companion object {
        @JvmStatic
        fun create(name: String): Trace = Trace(name)

        /** create under its short name. */
        @JvmStatic
        fun c(name: String): Trace = Trace(name)
    }
}
