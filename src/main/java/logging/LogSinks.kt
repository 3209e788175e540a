package logging

/** The log sink currently in use: the registry's logger. */
object LogSinks {
    val current get() = LoggerRegistry.logger
}
