package app.ui.usage

import androidx.lifecycle.f0
import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment

/**
 * Must be called from a coroutine; the block gets this fragment and null.
 */
suspend fun HomeDailyUsageFragment.collectWhileStarted() {
    // Runs the block bound to the fragment's own lifecycle
    f0.k(lifecycle, DailyUsageLifecycleBlock(this, null))
}
