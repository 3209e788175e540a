/*
 * Handles a stats tab click: logs the current stats click count to Firebase and to the sender's
 * log, posts an interstitial event, then marks the stats tab as focused.
 */
package app.overview

import app.analytics.AnalyticsSender
import app.common.logCountEvent
import events.ShowInterstitialIfConditionMetEvent
import com.google.firebase.analytics.FirebaseAnalytics
import ia.d_2

class StatsTabClickJob(private val viewModel: OverviewViewModel) {

    suspend fun run() {
        val analyticsSender = viewModel.analyticsSender
        val clickCount = analyticsSender.counters.statsTabClicks.get()
        val firebase: FirebaseAnalytics = analyticsSender.firebaseProvider.firebase
        firebase.logCountEvent("CLICKED_STATS_TAB", clickCount)
        AnalyticsSender.log("clickedStatsTab: $clickCount")
        d_2.b().e(ShowInterstitialIfConditionMetEvent())
        viewModel.screenState.value = TotalUsageTab.Stats
    }
}
