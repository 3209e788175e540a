package app.main.tasks

/** What the main screen's view model asks the main screen to do with its banner and rating. */
sealed interface HomeEvent

/** Show the banner ad container and load a banner into it. */
object ShowBanner : HomeEvent

/** Hide the banner ad container. */
object HideBanner : HomeEvent

/** Open the rate-app dialog. */
object RateAppRequested : HomeEvent
