package frequency

import app.permission.NotificationPermissionTracker

/**
 * The interstitial rule on the user's interactions (counted under "app.usage.total_interactions"
 * in the tracker's preferences): the first interstitial after [firstAfter] interactions, then one
 * every [every] interactions. Asked for the preload (show false), it answers from one interaction
 * before the first show on, so the ad can load ahead.
 */
class FrequencyChecker(
    private val tracker: NotificationPermissionTracker,
    private val firstAfter: Long,
    private val every: Long,
) {
    fun hasFrequencyBeenMet(show: Boolean): Boolean {
        val interactions = tracker.prefs.getLong("app.usage.total_interactions", 0L)
        if (!show) {
            return interactions >= firstAfter - 1
        }
        return interactions >= firstAfter && (interactions - firstAfter) % every == 0L
    }
}
