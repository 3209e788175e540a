package events

/** Asks the daily usage screen to show the day starting at [timestamp]. */
data class SelectDayTimestampEvent(val timestamp: Long)
