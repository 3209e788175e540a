package app.ads.appopen

/**
 * When app-open ads may show: after how many sessions from the splash screen and from the
 * background, and whether each way is enabled at all.
 */
data class AppOpenConfig(
    val splashSessionsCount: Int,
    val otherScreenSessionsCount: Int,
    val enabledShowingFromSplashScreen: Boolean,
    val enabledShowingFromBackground: Boolean,
) {
    /** App-open ads show from the splash screen once the sessions reach this count. */
    val minSessionsToShow: Int get() = splashSessionsCount

    /** The ad loads one session ahead of the first one it may show in. */
    val minSessionsToPreload: Int get() = splashSessionsCount - 1

    companion object {
        @JvmField
        val DEFAULT = AppOpenConfig(2, 2, true, false)
    }
}
