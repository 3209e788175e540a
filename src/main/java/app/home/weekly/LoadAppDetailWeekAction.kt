/*
 * Opens an app's detail screen for a week. It uses the selected week, or the repository's current
 * week start when none is selected. It posts NavigationTrigger on the default EventBus, then sends
 * NavigateToDetailEvent.
 */
package app.home.weekly

import app.navigation.NavigationTrigger
import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg
import data.model.AppUsageUI
import org.greenrobot.eventbus.EventBus

class LoadAppDetailWeekAction(
    private val viewModel: HomeWeeklyUsageViewModel,
    private val appDetailArg: AppUsageUI
) {
    suspend operator fun invoke() {
        // This is loaded even when a week is already selected.
        val weekStart = viewModel.appUsageRepository.loadCurrentWeekTimestamp()
        val currentWeekStartTimestamp = viewModel.selectedWeek.value ?: weekStart
        val args = AppDetailArg.Week(appDetailArg.applicationId, currentWeekStartTimestamp)
        EventBus.getDefault().post(NavigationTrigger)
        viewModel.navigationEvents.send(NavigateToDetailEvent(args))
    }
}
