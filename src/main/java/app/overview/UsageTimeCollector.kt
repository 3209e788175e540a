/*
 * Maps each navigation argument to a usage range and forwards it to the downstream collector. A
 * null argument forwards null without reading any source.
 */
package app.overview

import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg
import app.domain.UsageRange
import kotlinx.coroutines.flow.FlowCollector

class UsageTimeCollector(
    private val delegate: FlowCollector<UsageRange?>, 
    private val viewModel: OverviewViewModel
) : FlowCollector<TotalUsageArg?> {

    override suspend fun emit(value: TotalUsageArg?) {
        val usageRange = if (value == null) {
            null
        } else {
            // The first time type reads from the daily source, every other one from the monthly source
            val start = if (value.timeSelected.ordinal == 0) {
                viewModel.dailyUsageSource.fetchStart()
            } else {
                viewModel.monthlyUsageSource.fetchStart()
            }
            UsageRange(start, viewModel.totalUsageRepository.fetchEnd())
        }

        delegate.emit(usageRange)
    }
}
