package app.home.weekly

/** Which ranking the weekly usage screen lists. */
sealed class WeeklyListSelection

/** The ranking of apps, the one the screen opens with. */
object HomeAppLimitContinuation : WeeklyListSelection()

/** The ranking of categories. */
object HomeFlagJob : WeeklyListSelection()
