package events

/** Posted on the app's bus when a usage screen leaves for another screen. */
object ScreenNavigationEvent
