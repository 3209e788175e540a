package X9

import logging.LoggerRegistry

/**
 * The app's logger under its short name: c(priority) tells whether a priority is logged, b(...)
 * logs a message. Both hand on to LoggerRegistry's logger.
 */
class a_2 private constructor() {
    fun c(priority: Int): Boolean = LoggerRegistry.logger.isLoggable(priority)

    fun b(priority: Int, tag: String, message: String) {
        LoggerRegistry.logger.log(priority, tag, message)
    }

    companion object {
        @JvmField
        val b = a_2()
    }
}
