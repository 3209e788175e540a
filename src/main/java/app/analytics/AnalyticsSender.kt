/*
 * Sends the app's analytics events through the analytics builder passed in. Most methods send one
 * fixed event name through AnalyticsLogging.logEvent. The two tab-click methods first read and set
 * a stored PreferenceFlag, so the value they send shows whether that tab had been clicked before.
 * sendScreenOpened turns each AnalyticsScreen into its own screen event name. Debug text goes
 * through the companion's logDebug, which asks LoggerRegistry's logger before writing under the
 * "AnalyticsSender" tag.
 */
package app.analytics

import java.util.concurrent.atomic.AtomicLong
import logging.LoggerRegistry
import app.permission.NotificationPermissionTracker
import app.scheduling.AnalyticsPreferences
import app.scheduling.PreferenceFlag
import app.util.AnalyticsLogging

class AnalyticsSender(
    val analytics: AnalyticsConfigBuilder,
    val preferencesStore: AnalyticsPreferences,
    val notificationPermissions: NotificationPermissionTracker,
) {

    /** Click counts of the total-usage tabs; each read counts one click. */
    val counters = TabClickCounters()

    /**
     * Gives no separate provider: it returns the same builder that was passed to the constructor.
     */
    val firebaseProvider: AnalyticsConfigBuilder get() = analytics

    fun sendClickedAppNotificationBanner() {
        AnalyticsLogging.logEvent(
            analytics,
            "<get-firebase>(...)",
            "CLICKED_APP_NOTIFICATIONS_PERMISSION_BANNER",
            null,
            "clickedAppNotificationBanner"
        )
    }

    fun sendClickedAppsTab() {
        // Whether the tab was clicked before (1) or not (0) goes out as the event value.
        val amount = clickedBefore(preferencesStore.clickedAppsTab)
        AnalyticsConfigBuilder.logValueEvent(analytics.firebase, "CLICKED_APPS_TAB", amount)
        logDebug("clickedAppsTab: " + amount)
    }

    /**
     * Works like the apps tab but reads and sets its own flag, so clicking one tab never changes
     * the value sent for the other.
     */
    fun sendClickedCategoriesTab() {
        val amount = clickedBefore(preferencesStore.clickedCategoriesTab)
        AnalyticsConfigBuilder.logValueEvent(analytics.firebase, "CLICKED_CATEGORIES_TAB", amount)
        logDebug("clickedCategoriesTab: " + amount)
    }

    fun sendAppNotificationPermissionGranted() {
        AnalyticsLogging.logEvent(
            analytics,
            "<get-firebase>(...)",
            "APP_NOTIFICATIONS_PERMISSION_GRANTED",
            null,
            "grantedAppNotificationPermissions"
        )
    }

    fun clickedRateApp() {
        AnalyticsLogging.logEvent(analytics, "<get-firebase>(...)", "CLICKED_RATE_APP", null, "clickedRateApp")
    }

    fun clickedContactUs() {
        AnalyticsLogging.logEvent(analytics, "<get-firebase>(...)", "CLICKED_CONTACT_US", null, "clickedContactUs")
    }

    fun sendInterstitialSuccess() {
        AnalyticsLogging.logEvent(analytics, "<get-firebase>(...)", "INTERSTITIAL_SHOWN", null, "interstitialSuccess")
    }

    fun sendInterstitialFailed() {
        AnalyticsLogging.logEvent(analytics, "<get-firebase>(...)", "INTERSTITIAL_FAILED", null, "interstitialFailed")
    }

    /**
     * Reads the stored value before setting it to true, so the result reflects earlier clicks
     * only. On a fresh flag the first call returns 0 and every later call returns 1. Writing first
     * would make every call return 1. The flag is written on every call, even when it is already
     * true.
     */
    private fun clickedBefore(flag: PreferenceFlag): Long {
        val before = flag.value
        flag.value = true
        return if (before) 1L else 0L
    }

    fun sendScreenOpened(screen: AnalyticsScreen) {
        logDebug("screenOpened: " + screen)
        // The when has no else branch, so adding an AnalyticsScreen constant stops compilation
        // until it is mapped to an event name here.
        analytics.firebase.logEvent(
            when (screen) {
                AnalyticsScreen.APP_RATER -> "SCREEN_APP_RATER"
                AnalyticsScreen.ONBOARDING_PAGE_ONE -> "SCREEN_ONBOARDING_PAGE_ONE"
                AnalyticsScreen.ONBOARDING_PAGE_TWO -> "SCREEN_ONBOARDING_PAGE_TWO"
                AnalyticsScreen.ONBOARDING_PAGE_THREE -> "SCREEN_ONBOARDING_PAGE_THREE"
                AnalyticsScreen.ONBOARDING_PAGE_FOUR -> "SCREEN_ONBOARDING_PAGE_FOUR"
                AnalyticsScreen.HOME -> "SCREEN_HOME"
                AnalyticsScreen.APP_DETAILS -> "SCREEN_APP_DETAILS"
                AnalyticsScreen.LIST_OF_APPS -> "SCREEN_LIST_OF_APPS"
                AnalyticsScreen.LIST_OF_CATEGORIES -> "SCREEN_LIST_OF_CATEGORIES"
                AnalyticsScreen.OVERVIEW -> "SCREEN_OVERVIEW"
                AnalyticsScreen.SETTINGS -> "SCREEN_SETTINGS"
            },
            null
        )
    }

    /**
     * Each tab has its own counter, so clicks on the stats and visual tabs are counted apart.
     */
    class TabClickCounters {
        val statsTabClicks = ClickCounter()
        val visualTabClicks = ClickCounter()
    }

    class ClickCounter {
        /**
         * The AtomicLong gives each caller a distinct number even when get is called from several
         * threads at once.
         */
        private val clicks = AtomicLong()

        /**
         * Returns the count after adding one, so the first call returns 1, the second 2, and so
         * on.
         */
        fun get(): Long = clicks.incrementAndGet()
    }

    companion object {
        @JvmStatic
        fun log(message: String) = logDebug(message)

        @JvmStatic
        fun logDebug(message: String) {
            val logger = LoggerRegistry.logger
            // The message reaches the logger only when the logger reports level 2 as loggable, so
            // nothing is written when that level is off.
            if (logger.isLoggable(2)) {
                logger.log(2, "AnalyticsSender", message)
            }
        }
    }
}
