package app.navigation

/** Posted on the app's bus when the weekly screen switches between its apps and categories rankings. */
object RefreshEvent
