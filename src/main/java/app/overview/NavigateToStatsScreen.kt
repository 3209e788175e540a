/*
 * Event asking the screen to open the Stats destination with this argument.
 */
package app.overview

import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg

data class NavigateToStatsScreen(
    val arg: TotalUsageArg
) : TotalUsageEvent
