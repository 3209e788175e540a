package app.usage.ui

import androidx.lifecycle.f0
import com.garlano.digital_health_android.ui.screens.main.totalusage.stats.StatsFragment

/**
 * Hands viewLifecycleOwner, not the fragment itself, to f0.l along with collectViewState.
 */
suspend fun viewLifecycleCollector(fragment: StatsFragment) {
    f0.l(fragment.viewLifecycleOwner) {
        StatsFragment.collectViewState(fragment)
    }
}
