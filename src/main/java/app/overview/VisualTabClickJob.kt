/*
 * Handles a visual tab click the same way the stats click job does, with its own counter and event
 * name: logs the count to Firebase and to the sender's log, posts an interstitial event, then
 * focuses the visuals tab.
 */
package app.overview

import app.analytics.AnalyticsSender
import app.common.logCountEvent
import events.ShowInterstitialIfConditionMetEvent
import com.google.firebase.analytics.FirebaseAnalytics
import ia.d_2

class VisualTabClickJob(private val viewModel: OverviewViewModel) {

    suspend fun run() {
        val analyticsSender = viewModel.analyticsSender
        val clickCount = analyticsSender.counters.visualTabClicks.get()
        val firebase: FirebaseAnalytics = analyticsSender.firebaseProvider.firebase
        firebase.logCountEvent("CLICKED_VISUAL_TAB", clickCount)
        AnalyticsSender.log("clickedVisualTab: $clickCount")
        d_2.b().e(ShowInterstitialIfConditionMetEvent())
        viewModel.screenState.value = TotalUsageTab.Visuals
    }
}
