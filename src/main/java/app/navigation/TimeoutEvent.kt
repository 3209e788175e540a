package app.navigation

/** The day a report hands on to the home screen: the event the daily usage screen subscribes to. */
typealias TimeoutEvent = events.SelectDayTimestampEvent
