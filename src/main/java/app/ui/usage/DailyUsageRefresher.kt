/*
 * A suspending wrapper that delegates usage-state observation straight to the fragment's
 * observeUsageState.
 */
package app.ui.usage

import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment

suspend fun HomeDailyUsageFragment.collectUsageState() {
    observeUsageState()
}
