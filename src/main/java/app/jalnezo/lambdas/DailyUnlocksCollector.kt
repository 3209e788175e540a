/*
 * Turns each navigation argument into unlock chart data. It picks a source and mapper pair by the
 * selected time type, runs that source's query on the source's own dispatcher, maps the result and
 * forwards it to the downstream collector.
 */
package app.jalnezo.lambdas

import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Loads the device unlocks for the selected period and emits them as chart data.
class DailyUnlocksCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: TotalUsageViewModel,
) : FlowCollector<TotalUsageArg?> {

    override suspend fun emit(value: TotalUsageArg?) {
        // A null argument emits null without querying any source.
        val chartData = if (value == null) {
            null
        } else if (value.timeSelected != TIME_TYPE.DAY) {
            val source = viewModel.weeklyUnlocksSource
            val unlocks = withContext(source.dispatcher) {
                source.getDeviceUnlocks()
            }
            viewModel.weeklyDeviceUnlocksMapper.map(unlocks)
        } else {
            val source = viewModel.dailyUnlocksSource
            val unlocks = withContext(source.dispatcher) {
                source.getDeviceUnlocks()
            }
            viewModel.dailyDeviceUnlocksMapper.map(unlocks)
        }
        // Exactly one value is emitted for each argument received.
        downstream.emit(chartData)
    }
}
