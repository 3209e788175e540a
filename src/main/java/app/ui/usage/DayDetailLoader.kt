/*
 * Builds the day-level app detail argument for one app, using the selected day or else the stored
 * default day. It then publishes a navigation event before sending the detail event.
 */
package app.ui.usage

import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg
import data.model.AppUsageUI
import events.ScreenNavigationEvent
import ia.d_2
import kotlinx.coroutines.withContext
import preferences.DefaultDayLoader

class DayDetailLoader(
    private val vm: DailyUsageViewModel,
    private val arg: AppUsageUI
) {
    suspend fun load() {

        val defaultDay = withContext(vm.userPreferences.dispatcher) {
            DefaultDayLoader(vm.userPreferences)()
        }

        val day =
            vm.selectedDay.value ?: defaultDay

        val navArg = AppDetailArg.Day(arg.applicationId, day)

        // This runs only after the day is resolved.
        d_2.b().e(ScreenNavigationEvent)
        vm.refreshEvents.send(NavigateToAppDetailEvent(navArg))
    }
}
