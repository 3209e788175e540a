/*
 * Opens the list for the selected week. Under HomeAppLimitContinuation it shows apps with time
 * used, stamped with the selected or current week. Under any other selection type it shows
 * categories with time used.
 */
package app.home.weekly

import app.navigation.NavigationTrigger
import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg
import com.garlano.digital_health_android.ui.model.navigation.ListOfCategoriesArg
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import org.greenrobot.eventbus.EventBus

class OpenWeeklyListAction(
    private val viewModel: HomeWeeklyUsageViewModel
) {
    suspend operator fun invoke() {
        // Posted before either branch runs, so it fires even when a lookup below returns null and
        // nothing is sent.
        EventBus.getDefault().post(NavigationTrigger)
        if (viewModel.selectionType.value != HomeAppLimitContinuation) {
            // Null means usage is not mapped yet or no week matches. Nothing is sent in that case.
            val categories = viewModel.getCategoriesForSelectedWeek() ?: return
            val arg = ListOfCategoriesArg(categories)
            viewModel.navigationEvents.send(NavigateToListOfCategoriesEvent(arg))
            return
        }
        // This timestamp only labels the list argument. The apps themselves still need
        // selectedWeek to match.
        val weekStart = viewModel.appUsageRepository.loadCurrentWeekTimestamp()
        val weekTimestamp = viewModel.selectedWeek.value ?: weekStart
        val apps = viewModel.getAppsForSelectedWeek() ?: return
        val arg = ListOfAppsArg(apps, TIME_TYPE.WEEK, weekTimestamp)
        viewModel.navigationEvents.send(NavigateToListOfAppsEvent(arg))
    }
}
