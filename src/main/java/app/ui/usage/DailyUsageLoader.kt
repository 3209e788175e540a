/*
 * Suspends while the fragment's time-range observation runs, delegating entirely to
 * observeTimeRanges.
 */
package app.ui.usage

import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment

suspend fun HomeDailyUsageFragment.collectTimeRanges() {
    observeTimeRanges()
}
