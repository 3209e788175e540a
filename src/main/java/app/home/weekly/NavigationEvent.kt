package app.home.weekly

/** What the weekly usage screen's view model asks the screen to do next. */
interface NavigationEvent

/** Hides the benchmark line: the week shown is not the current one. */
object HideBenchmarkEvent : NavigationEvent

/** Opens the list of apps of the week shown. */
data class NavigateToListOfAppsEvent(
    val arg: com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg
) : NavigationEvent

/** Opens the list of categories of the week shown. */
data class NavigateToListOfCategoriesEvent(
    val arg: com.garlano.digital_health_android.ui.model.navigation.ListOfCategoriesArg
) : NavigationEvent
