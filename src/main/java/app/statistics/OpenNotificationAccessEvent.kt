package app.statistics

/** Asks the statistics screen to open the system's notification-access settings. */
object OpenNotificationAccessEvent
