package app.detail

import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg
import data.model.UsageChartItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream value and forwards the result to [downstream].
 * Mode 0 loads usage for an [AppDetailArg], any other mode loads chart data for a [UsageChartItem].
 */
class DetailArgFlowMapper(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: AppDetailViewModel,
    private val mode: Int,
) : FlowCollector<Any?> {
    /**
     * The casts depend on mode: a value of the wrong type for the mode throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val arg = value as AppDetailArg
                downstream.emit(
                    if (arg is AppDetailArg.Day) {
                        viewModel.loadDayUsage(arg)
                    } else {
                        // Any AppDetailArg that is not Day must be Week, or this cast throws.
                        viewModel.loadWeekUsage(arg as AppDetailArg.Week)
                    }
                )
            }
            else -> {
                val item = value as UsageChartItem
                val useCases = viewModel.chartUseCases
                val usage = item.usage
                downstream.emit(useCases.chartLoader.load(usage))
            }
        }
    }
}
