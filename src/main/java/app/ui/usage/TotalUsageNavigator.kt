/*
 * Opens the total usage screen for the day time type. It publishes a screen navigation event
 * first, then sends the navigation event through the view model's refreshEvents.
 */
package app.ui.usage

import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg
import events.ScreenNavigationEvent
import ia.d_2

class TotalUsageNavigator(
    private val vm: DailyUsageViewModel
) {
    suspend fun navigate() {
        val arg = TotalUsageArg(timeSelected = TIME_TYPE.DAY)

        d_2.b()
            .e(ScreenNavigationEvent)

        vm.refreshEvents
            .send(
                NavigateToTotalUsageEvent(arg)
            )
    }
}
