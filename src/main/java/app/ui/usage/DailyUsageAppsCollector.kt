package app.ui.usage

import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment

suspend fun HomeDailyUsageFragment.collectRefreshEvents() {
    // Suspends until the wrapped refresh flow completes or the calling coroutine is cancelled.
    I9.d_2(usageViewModel.refreshEvents).collect(DailyUsageCollector(this, 5))
}
