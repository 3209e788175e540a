/*
 * Carries one ListOfAppsArg; equality and hashing follow that argument.
 */
package app.navigation

import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg

data class ShowListOfApps(
    val listOfAppsArg: ListOfAppsArg
)
