/*
 * Runs StatsFragment.collectViewState each time the view lifecycle reaches STARTED, cancels it on
 * STOPPED, and suspends until that lifecycle is destroyed.
 */
package app.usage.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.digital_health_android.ui.screens.main.totalusage.stats.StatsFragment

suspend fun viewLifecycleCollector(fragment: StatsFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        StatsFragment.collectViewState(fragment)
    }
}
