package globalstatistics

import androidx.lifecycle.f0
import com.garlano.digital_health_android.ui.screens.main.globalstatistics.GlobalStatisticsFragment

/**
 * Runs [StatisticsLifecycleBlock] against the fragment's lifecycle.
 */
internal suspend fun GlobalStatisticsFragment.collectWhenStarted() =
    f0.k(lifecycle, StatisticsLifecycleBlock(this, null))
