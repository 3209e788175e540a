/*
 * Holds three state flows for the total usage screen, all driven by the navigation argument kept
 * in saved state. The argument feeds two chains: unlocks through DailyUnlocksCollector, and app
 * usage through UsageMapCollector in mode 0. That app usage state then feeds UsageMapCollector in
 * mode 1, which produces per-category totals. Each chain runs on the injected dispatcher, is
 * shared eagerly in the view model scope and starts as null.
 */
package app.jalnezo.lambdas

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.ScreenHolder
import chart.data.DeviceUnlocksMapper
import app.statistics.StatsRepository
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.MetricStatisticsGateway
import app.usage.repository.ReportStatisticsGateway
import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class TotalUsageViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    dispatcher: CoroutineDispatcher,
    val dailyUnlocksSource: MetricStatisticsGateway,
    val weeklyUnlocksSource: EventStatisticsGateway,
    val dailyDeviceUnlocksMapper: DeviceUnlocksMapper,
    val weeklyDeviceUnlocksMapper: DeviceUnlocksMapper,
    val dailyAppUsageSource: CounterStatisticsGateway,
    val weeklyAppUsageSource: ReportStatisticsGateway,
    val appCategoryDataSource: ScreenHolder,
    val statsRepository: StatsRepository,
) : ViewModel() {

    /**
     * While the key is absent the argument is null, and every chain then emits null.
     */
    private val usageArg = savedStateHandle.getStateFlow<TotalUsageArg?>(
        "total_usage_arg",
        null
    )

    /**
     * Eager sharing starts the query when the view model is created, before any UI subscribes.
     */
    val dailyUnlocks =
        flow<Any?> { usageArg.collect(DailyUnlocksCollector(this, this@TotalUsageViewModel)) }
            .flowOn(dispatcher).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Despite its name, this state carries app usage, not unlocks.
     */
    val weeklyUnlocks =
        flow<Any?> { usageArg.collect(UsageMapCollector(this, this@TotalUsageViewModel, 0)) }
            .flowOn(dispatcher).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Recomputes whenever weeklyUnlocks changes. A StateFlow skips equal consecutive values, so an
     * unchanged usage result causes no new category pass.
     */
    val appUsage =
        flow<Any?> { weeklyUnlocks.collect(UsageMapCollector(this, this@TotalUsageViewModel, 1)) }
            .flowOn(dispatcher).stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
