package app.navigation

/** Asks the daily usage screen to show the day starting at [timestamp]. */
data class TimeoutEvent(val timestamp: Long)
