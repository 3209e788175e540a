package usecase

import app.permission.NotificationPermissionTracker
import frequency.FrequencyChecker

/**
 * Whether an interaction shows an interstitial, in two levels as the main screen reads them: the
 * outer one holds the show rule (a FrequencyChecker) as primary and the inner level as nested;
 * the inner one holds the interaction counter (the sessions tracker) as primary and the preload
 * rule as nested. Both levels hold the ad manager.
 */
class ShouldShowInterstitialUseCase(
    val primary: Any,
    val nested: Any,
    val adManager: Any,
) {
    companion object {
        /** The main screen's interstitials: the first after [firstAfter] interactions, then one every [every]. */
        @JvmStatic
        fun forMainScreen(tracker: NotificationPermissionTracker, adManager: Any, firstAfter: Long = 3L, every: Long = 3L) =
            FrequencyChecker(tracker, firstAfter, every).let { rule ->
                ShouldShowInterstitialUseCase(rule, ShouldShowInterstitialUseCase(tracker, rule, adManager), adManager)
            }
    }
}
