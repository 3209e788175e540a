/*
 * Collects the main view model's UI event flow, passing each event to a fragment-bound collector.
 */
package app.ui.usage

import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment

suspend fun HomeDailyUsageFragment.collectUiEvents() {
    // Selector 0 here, where the refresh-event path uses 5.
    mainViewModel.uiEventFlow.collect(DailyUsageCollector(this, 0))
}
