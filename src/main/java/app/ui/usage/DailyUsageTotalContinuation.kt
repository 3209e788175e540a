/*
 * Wraps the fragment so that one suspending call runs its app usage collection.
 */
package app.ui.usage

import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment

class DailyUsageTotalContinuation(
    private val viewModel: HomeDailyUsageFragment
) {
    suspend fun run() {
        viewModel.collectAppUsage()
    }
}
