package app.ui.usage

import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The collectors the daily screen runs while it is started, each in its own coroutine. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun DailyUsageLifecycleBlock(fragment: HomeDailyUsageFragment, unused: Nothing?): suspend CoroutineScope.() -> Unit = {
    launch { DailyUsageTotalContinuation(fragment).run() }
    launch { DailyUsageChartContinuation(fragment).run() }
    launch { DailyUsageRefreshContinuation(fragment).run() }
    launch { fragment.collectTimeRanges() }
    launch { fragment.collectUsageState() }
    launch { fragment.collectRefreshEvents() }
    launch { fragment.collectUiEvents() }
}
