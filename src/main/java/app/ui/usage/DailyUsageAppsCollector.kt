/*
 * Forwards every refresh event from the view model's channel, as a flow, to a collector bound to
 * this fragment.
 */
package app.ui.usage

import kotlinx.coroutines.flow.receiveAsFlow
import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment

suspend fun HomeDailyUsageFragment.collectRefreshEvents() {
    // With receiveAsFlow, each channel element reaches only one collector.
    usageViewModel.refreshEvents.receiveAsFlow().collect(DailyUsageCollector(this, 5))
}
