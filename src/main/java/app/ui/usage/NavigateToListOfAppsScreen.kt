/*
 * A DailyUsageNavigation case holding the ListOfAppsArg; as a data class, equality compares arg.
 */
package app.ui.usage

import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg

data class NavigateToListOfAppsScreen(val arg: ListOfAppsArg) : DailyUsageNavigation
