package globalstatistics

import androidx.lifecycle.ViewModel
import com.garlano.digital_health_android.ui.screens.main.globalstatistics.FragmentState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.coroutineScope
import permissions.NotificationsAccessPermissionChecker
import repository.StatisticsRepository
import app.statistics.UsageStatsMapper
import app.statistics.UsageStatsRepository
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.MetricStatisticsGateway

/**
 * Holds the statistics collaborators and the [events] flow read by the fragment.
 */
internal class GlobalStatisticsViewModel(
    statisticsDataSource: UsageStatsRepository,
    uiMapperProviderDataSource: UsageStatsMapper,
    notificationsAccessPermissionChecker: NotificationsAccessPermissionChecker,
    @JvmField val statisticsRepository: StatisticsRepository,
    eventStatisticsGateway: MetricStatisticsGateway,
    @JvmField val firstDataSource: EventStatisticsGateway,
    @JvmField val secondDataSource: MetricStatisticsGateway,
    @JvmField val thirdDataSource: EventStatisticsGateway,
) : ViewModel() {
    @JvmField
    val notificationsPermissionChecker = notificationsAccessPermissionChecker

    /**
     * The fragment collects from this same instance and emitStatisticsInit emits into it, so it
     * must not be replaced.
     */
    @JvmField
    val events = h9.j_2.a(0, 7, null)

    /** The screen's states; the fragment emits into it and collects from [state]. */
    @JvmField
    val _state = MutableSharedFlow<FragmentState>()

    val state: SharedFlow<FragmentState> get() = _state

    /** Runs the statistics loader: each source's query in turn, on its own dispatcher. */
    suspend fun loadData() = coroutineScope { loadStatistics(this@GlobalStatisticsViewModel) }
}
