package app.log

import logging.LoggerRegistry

/** Debug messages of the app, logged at priority 3 (DEBUG) under the tag "DebugLog". */
object DebugLog {
    @JvmStatic
    fun log(message: String) {
        val logger = LoggerRegistry.logger
        if (logger.isLoggable(3)) {
            logger.log(3, "DebugLog", message)
        }
    }
}
