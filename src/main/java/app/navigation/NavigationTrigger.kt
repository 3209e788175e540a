package app.navigation

/** Posted on the event bus each time a screen is about to navigate to another. */
object NavigationTrigger
