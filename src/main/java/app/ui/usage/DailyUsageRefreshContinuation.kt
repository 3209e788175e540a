/*
 * Wraps the fragment so that one suspending call starts its hourly usage collection.
 */
package app.ui.usage

import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment

class DailyUsageRefreshContinuation(
    private val viewModel: HomeDailyUsageFragment
) {
    suspend fun run() {
        viewModel.collectHourlyUsage()
    }
}
