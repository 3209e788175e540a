/*
 * A DailyUsageNavigation case holding the ListOfCategoriesArg; as a data class, equality compares
 * arg.
 */
package app.ui.usage

import com.garlano.digital_health_android.ui.model.navigation.ListOfCategoriesArg

data class NavigateToListOfCategoriesScreen(val arg: ListOfCategoriesArg) : DailyUsageNavigation
