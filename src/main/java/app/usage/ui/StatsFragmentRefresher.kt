/*
 * Runs StatsFragment.collectSecondaryStats for the fragment and suspends until that call returns.
 */
package app.usage.ui

import com.garlano.digital_health_android.ui.screens.main.totalusage.stats.StatsFragment

suspend fun statsFragmentRefresher(fragment: StatsFragment) {
    StatsFragment.collectSecondaryStats(fragment)
}
