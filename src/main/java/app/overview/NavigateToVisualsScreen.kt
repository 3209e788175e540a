/*
 * Event asking the screen to open the Visuals destination with this argument.
 */
package app.overview

import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg

data class NavigateToVisualsScreen(
    val arg: TotalUsageArg
) : TotalUsageEvent
