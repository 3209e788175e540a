/*
 * Delegates state observation to the fragment's collectState.
 */
package rater

import com.garlano.digital_health_android.ui.screens.main.rater.RateAppFragment

internal suspend fun raterObserveCoroutine(fragment: RateAppFragment) {
    RateAppFragment.collectState(fragment)
}
