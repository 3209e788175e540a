/*
 * Publishes a screen navigation event, then branches on the home state. Any state other than
 * MoreThanFirstStats leads to the categories list, built from the non-empty days.
 * MoreThanFirstStats leads to the apps list for one day. Each branch sends its navigation event
 * through refreshEvents, and sends nothing when its getter returns null.
 */
package app.ui.usage

import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg
import com.garlano.digital_health_android.ui.model.navigation.ListOfCategoriesArg
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import events.ScreenNavigationEvent
import ia.d_2
import kotlinx.coroutines.withContext
import preferences.DefaultDayLoader

class AppsListNavigator(
    private val vm: DailyUsageViewModel
) {
    suspend fun navigate() {
        // Publicar el evento de navegación
        d_2.b().e(ScreenNavigationEvent)

        // Decidir destino según el estado actual
        if (vm.uiState.value != HomeState.MoreThanFirstStats) {

            // Mostrar la lista de categorías
            vm.getNonEmptyDays()?.let { daysList ->
                val arg = ListOfCategoriesArg(categories = daysList)
                vm.refreshEvents.send(NavigateToListOfCategoriesScreen(arg))
            }

        } else {

            // Mostrar la lista de aplicaciones del día seleccionado
            val day = withContext(vm.userPreferences.dispatcher) {
                DefaultDayLoader(vm.userPreferences)()
            }
            // A selected day wins, and the default day loaded just above is used only when no day
            // is selected.
            val selectedDay = vm.selectedDay.value ?: day

            vm.getFilteredAppUsage()?.let { applications ->
                val arg = ListOfAppsArg(
                    apps = applications,
                    timeType = TIME_TYPE.DAY,
                    timestampOfTimeSelected = selectedDay
                )
                vm.refreshEvents.send(NavigateToListOfAppsScreen(arg))
            }
        }
    }
}
