package globalstatistics

import app.onboarding.pageone.OnBoardingEventCollector
import com.garlano.digital_health_android.ui.screens.main.globalstatistics.GlobalStatisticsFragment

/**
 * Collects the view model's events and passes each one to the fragment's collector.
 */
internal suspend fun GlobalStatisticsFragment.collectStatisticsState() =
    I9.d_2(viewModel.events).collect(OnBoardingEventCollector(this, 7))
