package app.ui.usage

/** Which ranking the daily usage screen lists. */
sealed class HomeState {
    /** The ranking of apps. */
    object MoreThanFirstStats : HomeState()
}

/** The ranking of categories, the one the screen opens with. */
object HomeFlagJob : HomeState()
