package app.home.weekly

import com.garlano.digital_health_android.ui.screens.main.home.weekly.HomeWeeklyUsageFragment

class WeeklyUsageRefresher(
    private val fragment: HomeWeeklyUsageFragment,
) {
    /**
     * Delegates to the view model's reloadData and must be called from a coroutine.
     */
    suspend fun refresh() {
        fragment.viewModel.reloadData()
    }
}
