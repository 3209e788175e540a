/*
 * Event carrying the total-usage screen argument, whose string form reads
 * NavigateToTotalUsageScreen.
 */
package app.ui.usage

import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg

data class NavigateToTotalUsageEvent(
    val arg: TotalUsageArg
) : UsageEvent {
    override fun toString(): String = "NavigateToTotalUsageScreen(arg=$arg)"
}
