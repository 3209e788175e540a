package app.navigation

/** Asks the weekly usage screen to show the week starting at [weekSelected]. */
data class AppLimitEvent(val weekSelected: Long)
