package app.ui.usage

import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg

/** What the daily usage view model sends its screen through refreshEvents. */
sealed interface DailyUsageEvent

typealias UsageEvent = DailyUsageEvent

typealias DailyUsageNavigation = DailyUsageEvent

/** Opens the detail of a tapped app on the selected day. */
data class NavigateToAppDetailEvent(val arg: AppDetailArg) : DailyUsageEvent
