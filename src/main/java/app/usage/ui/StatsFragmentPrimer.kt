/*
 * Runs StatsFragment.collectPrimaryStats for the fragment and suspends until that call returns.
 */
package app.usage.ui

import com.garlano.digital_health_android.ui.screens.main.totalusage.stats.StatsFragment

suspend fun statsFragmentPrimer(fragment: StatsFragment) {
    StatsFragment.collectPrimaryStats(fragment)
}
