/*
 * Collects view model events with a kind-1 collector, which handles the store and feedback events.
 */
package rater

import com.garlano.digital_health_android.ui.screens.main.rater.RateAppFragment

internal suspend fun raterCollectCoroutine(fragment: RateAppFragment) {
    val viewModel = fragment.viewModel
    val action = RaterCollector(fragment, 1)
    viewModel.eventFlow.collect(action)
}
