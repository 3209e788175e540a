package globalstatistics

import com.garlano.digital_health_android.ui.screens.main.globalstatistics.GlobalStatisticsFragment
import kotlinx.coroutines.CoroutineScope

/** What the statistics screen runs while it is started: it collects the view model's events. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun StatisticsLifecycleBlock(fragment: GlobalStatisticsFragment, unused: Nothing?): suspend CoroutineScope.() -> Unit = {
    fragment.collectStatisticsState()
}
