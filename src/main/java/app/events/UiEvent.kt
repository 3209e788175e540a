package app.events

/** The main screen's view model has started and its screen may collect. */
object UiEvent
