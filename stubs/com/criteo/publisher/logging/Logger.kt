// Stand-in for the Criteo SDK's logger: writes its messages to the device log.
package com.criteo.publisher.logging

import android.util.Log

class Logger(private val tag: String) {
    /** Logs a message (short name c). */
    fun c(message: LogMessage) {
        Log.println(message.level, tag, message.message ?: "", )
        message.throwable?.let { Log.println(message.level, tag, Log.getStackTraceString(it)) }
    }
}
