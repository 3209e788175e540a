/*
 * Opens the total usage screen for the week period. It posts NavigationTrigger on the default
 * EventBus first, then sends the event, which suspends until a collector receives it.
 */
package app.home.weekly

import app.navigation.NavigationTrigger
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg
import org.greenrobot.eventbus.EventBus

class OpenTotalUsageAction(
    private val viewModel: HomeWeeklyUsageViewModel
) {
    suspend operator fun invoke() {
        val arg = TotalUsageArg(TIME_TYPE.WEEK)
        EventBus.getDefault().post(NavigationTrigger)
        viewModel.navigationEvents.send(NavigateToTotalUsageScreen(arg))
    }
}
