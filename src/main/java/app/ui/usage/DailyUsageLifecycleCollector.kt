package app.ui.usage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment

/**
 * Must be called from a coroutine; the block gets this fragment and null.
 */
suspend fun HomeDailyUsageFragment.collectWhileStarted() {
    // Runs the block bound to the fragment's own lifecycle
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, DailyUsageLifecycleBlock(this, null))
}
