/*
 * Collects the view model's isLoading flow and toggles the stat cards and the show-more button on
 * each value. It returns only when that flow completes, and each emission reads fragment.binding
 * with !!, so the view must still exist.
 */
package app.usage.ui

import android.view.View
import com.garlano.digital_health_android.ui.screens.main.totalusage.stats.StatsFragment
import extensions.ViewVisibilityUtils

suspend fun usageFlowCollector(fragment: StatsFragment) {
    val viewModel = fragment.viewModel
    
    viewModel.isLoading.collect { isLoading ->
        val binding = fragment.binding!!
        val statsGrid = binding.topStatsCard
        val allTimeStats = binding.appStatsCard
        val overallStats = binding.breakdownStatsCard
        val notificationStats = binding.notificationsStatsCard
        val showMore = binding.showMoreBtn

        // True shows the three cards and hides show-more, and false does the reverse; on false the
        // notifications card is INVISIBLE whatever the week data state.
        if (isLoading) {
            ViewVisibilityUtils.show(statsGrid.root)
            ViewVisibilityUtils.show(allTimeStats.root)
            ViewVisibilityUtils.show(overallStats.root)
            notificationStats.root.visibility = if (fragment.viewModel.isWeekDataReady()) View.VISIBLE else View.INVISIBLE
            ViewVisibilityUtils.hide(showMore)
        } else {
            ViewVisibilityUtils.hide(statsGrid.root)
            ViewVisibilityUtils.hide(allTimeStats.root)
            ViewVisibilityUtils.hide(overallStats.root)
            notificationStats.root.visibility = View.INVISIBLE
            ViewVisibilityUtils.show(showMore)
        }
    }
}
