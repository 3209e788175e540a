/*
 * Holds the daily usage screen's state as flows. loadUsage reads raw activity on the repository's
 * dispatcher and maps it into appUsageData, from which usageByDay derives per-day category usage.
 * Construction starts an AppListSyncer sync on viewModelScope. A chart tap turns a bar index into
 * a day timestamp and persists it. The getters then filter the selected day's apps and categories
 * to those with positive time, returning null until a day is selected and its data exists.
 */
package app.ui.usage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsSender
import data.model.AppUsageOnMomentXUI as AppUsageOnMoment
import app.state.toCategoriesUsage
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import selection.LastDaysSelector
import app.state.ScreenHolder
import app.statistics.ActivityArrayLoader
import app.statistics.UsageStatsMapper
import app.statistics.UsageStatsRepository
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.UsageRepository
import data.model.AppCategoryUsage
import data.model.AppUsageUI
import data.model.DailyDeviceUsageBarChartData
import data.model.ListOfCategoriesUsage
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DailyUsageViewModel(
    val statisticsSource: UsageStatsRepository,
    val uiMapperProvider: UsageStatsMapper,
    val userPreferences: UsageRepository,
    val timeRepository: EventStatisticsGateway,
    private val appCategoryDataSource: ScreenHolder,
    val analyticsSender: AnalyticsSender
) : ViewModel() {

    val selectedDay = MutableStateFlow<Long?>(null)
    val uiState = MutableStateFlow<HomeState>(HomeFlagJob)
    /**
     * A default Channel has no buffer, so each send suspends until a receiver takes the event.
     */
    val refreshEvents = Channel<DailyUsageEvent>()
    // A day picked before the chart data arrived; AppListSyncer sends it once the data is there.
    val categoryUsage = MutableStateFlow<Long?>(null)
    val dailyUsage: MutableStateFlow<DailyDeviceUsageBarChartData?> = MutableStateFlow(null)
    val appUsageData = MutableStateFlow<Array<AppUsageOnMoment>?>(null)

    // per-day category usage derived from appUsageData
    val usageByDay: StateFlow<Array<ListOfCategoriesUsage>?> = appUsageData
        .map { usages -> usages?.let { appCategoryDataSource.toCategoriesUsage(it, LastDaysSelector(23)) } }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)
    var refreshJob: Job? = null

    init {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch { AppListSyncer(this@DailyUsageViewModel).sync() }
    }

    suspend fun loadUsage() {
        // The loader runs on the repository's dispatcher, and loadUsage suspends until it returns.
        val appUsageList = withContext(statisticsSource.dispatcher) {
            ActivityArrayLoader(statisticsSource)()
        }
        // An empty result leaves appUsageData as it was, so earlier data is kept rather than
        // cleared.
        if (appUsageList.isNotEmpty()) {
            // map our App Usage List into a UI specific data list
            @Suppress("UNCHECKED_CAST")
            val mapped = uiMapperProvider.appUsageMapper.map(appUsageList) as Array<AppUsageOnMoment>
            appUsageData.value = mapped
        }
    }

    /** A tapped point of the chart selects its day. */
    fun onSelectChartEntry(entry: Entry) {
        // entry.x is truncated to a bar index, e.g. x = 2.7 picks the third bar; with no chart
        // data or an index out of range nothing is selected.
        val day = dailyUsage.value?.barEntries?.getOrNull(entry.x.toInt())?.dayTimestamp ?: return
        // This returns before persisting finishes, since it runs in a launched coroutine.
        viewModelScope.launch { SelectedDayPersister(this@DailyUsageViewModel, day).persist() }
    }

    fun getUsageTime(timestamp: Long): Long {
        val usage = dailyUsage.value ?: return 0L
        // Gives 0 both with no chart data and with no bar at exactly this timestamp.
        return usage.barEntries.firstOrNull { it.dayTimestamp == timestamp }?.timeSpentInMs ?: 0L
    }

    fun getFilteredAppUsage(): List<AppUsageUI>? {
        val day = selectedDay.value
        val match: AppUsageOnMoment? =
            appUsageData.value?.firstOrNull { day != null && it.timestamp == day }
        // Null means no selected day or no data for it, while an empty list means the day had no
        // app with positive time.
        return match?.appUsageList?.filter { it.timeUsedInMs > 0 }
    }

    fun getNonEmptyDays(): List<AppCategoryUsage>? {
        val day = selectedDay.value
        val match: ListOfCategoriesUsage? =
            usageByDay.value?.firstOrNull { day != null && it.timestamp == day }
        // Categories, not days, are kept when their apps' times sum above zero, e.g. 0 and 1200 ms
        // keeps one, all zeros drop it.
        return match?.categoriesUsage?.filter { category ->
            category.appsUsage.sumOf { it.timeUsedInMs } > 0
        }
    }
}
