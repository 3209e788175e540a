/*
 * Navigation event that carries the total usage screen's argument.
 */
package app.home.weekly

import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg

data class NavigateToTotalUsageScreen(
    val arg: TotalUsageArg
) : NavigationEvent
