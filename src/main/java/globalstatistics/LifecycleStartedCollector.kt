package globalstatistics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.digital_health_android.ui.screens.main.globalstatistics.GlobalStatisticsFragment

/**
 * Runs [StatisticsLifecycleBlock] against the fragment's lifecycle.
 */
internal suspend fun GlobalStatisticsFragment.collectWhenStarted() =
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, StatisticsLifecycleBlock(this, null))
