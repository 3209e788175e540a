// Stand-in for the Criteo SDK's log message: level, text, cause and the id of the log site.
package com.criteo.publisher.logging

class LogMessage(val level: Int, val message: String?, val throwable: Throwable? = null, val logId: String? = null) {
    constructor(message: String, level: Int, logId: String, throwable: Throwable) : this(level, message, throwable, logId)
}
