/*
 * Holds the weekly home screen's state. reloadData starts two coroutines that run independently:
 * one builds the bar chart, sets loadingState and picks the first week to select; the other loads
 * per-moment app usage, which weeklyUsageState maps to category usage. The action classes in this
 * package read and write the public flows and send their results on navigationEvents. Week lookups
 * match selectedWeek against each entry's timestamp.
 */
package app.home.weekly

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsSender
import app.date.DateBoundaries
import app.state.ScreenHolder
import app.statistics.UsageStatsMapper
import app.statistics.UsageStatsRepository
import app.usage.AppUsageRepository
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.SessionStatisticsGateway
import app.usage.repository.loadSessionCount
import app.state.toCategoriesUsage
import app.statistics.FilteredRecordsLoader
import app.statistics.RangeArrayLoader
import selection.LastDaysSelector
import weekly.WeeklyUsageState
import app.domain.DeviceUsageDataReport as WeeklyUsageRecords
import data.model.AppCategoryUsage
import data.model.AppUsageOnMomentXUI as AppUsageOnMoment
import data.model.AppUsageUI
import data.model.ListOfCategoriesUsage
import data.model.WeeklyDeviceUsageBarChartData
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The repositories the action classes call (appUsageRepository, appCategoryRepository,
 * timestampDataSource) are public; the others are used only here.
 */
class HomeWeeklyUsageViewModel (

    private val statisticsDataSource: UsageStatsRepository,
    private val uiMapperProviderDataSource: UsageStatsMapper,

    val appUsageRepository: AppUsageRepository,
    private val timeRepository: SessionStatisticsGateway,

    val appCategoryRepository: CounterStatisticsGateway,
    private val appCategoryDataSource: ScreenHolder,
    val timestampDataSource: DateBoundaries,

    val analyticsSender: AnalyticsSender
) : ViewModel() {

    /**
     * reloadData cancels this job before starting a new one, so only the latest chart load writes
     * loadingState and selectedAppDetail.
     */
    private var dataJob: Job? = null

    /**
     * Cancelled and replaced in the same way, so only the latest usage load writes
     * weeklyUsageFlow.
     */
    private var categoriesJob: Job? = null

    /**
     * Start timestamp of the chosen week. While it is null, both lookups below find nothing and
     * the actions fall back to the current week.
     */
    val selectedWeek = MutableStateFlow<Long?>(null)
    /**
     * OpenWeeklyListAction lists apps only for HomeAppLimitContinuation and lists categories for
     * any other value.
     */
    val selectionType = MutableStateFlow<WeeklyListSelection>(HomeAppLimitContinuation)

    /**
     * Default rendezvous channel: each send suspends until a collector receives the event.
     */
    val navigationEvents = Channel<NavigationEvent>()

    // A week picked before the chart data is loaded; applied once the data arrives.
    val selectedWeekFlow = MutableStateFlow<Long?>(null)

    /**
     * Non-null once a load has found records. SaveSelectedWeekAction uses this to choose between
     * sending a week at once and deferring it.
     */
    val selectedAppDetail = MutableStateFlow<WeeklyDeviceUsageBarChartData?>(null)

    /** Loading while a load runs, then Empty (no records) or Full (chart loaded). */
    val loadingState = MutableStateFlow<WeeklyUsageState>(WeeklyUsageState.Idle)

    /**
     * Stays null until the first load that returns statistics.
     */
    val weeklyUsageFlow = MutableStateFlow<Array<AppUsageOnMoment>?>(null)
    /**
     * With SharingStarted.Lazily, mapping starts at the first subscriber. Until then value is
     * null, so getCategoriesForSelectedWeek returns null.
     */
    val weeklyUsageState = weeklyUsageFlow
        .map { usages -> usages?.let { appCategoryDataSource.toCategoriesUsage(it, LastDaysSelector(24)) } }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    init {
        reloadData()
    }

    /**
     * Returns null when no usage is loaded, no week is selected, no entry matches, or its list is
     * null. Otherwise it returns the apps with time used, e.g. [A: 0 ms, B: 120 ms] gives [B].
     */
    fun getAppsForSelectedWeek(): ArrayList<AppUsageUI>? {
        return weeklyUsageFlow.value?.let { weeklyUsages ->
            val selectedWeekTimestamp = selectedWeek.value
            val selectedWeekUsages =
                weeklyUsages.find { selectedWeekTimestamp != null && it.timestamp == selectedWeekTimestamp }
            selectedWeekUsages?.let { usage ->
                usage.appUsageList?.let { usageList -> usageList.filter { it.timeUsedInMs > 0 }.toCollection(ArrayList()) }
            }
        }
    }

    /**
     * Keeps categories whose apps' times sum above zero, e.g. apps of 0 and 30 ms sum to 30 and
     * are kept. A matched week where every category is zero gives an empty list, not null.
     */
    fun getCategoriesForSelectedWeek(): ArrayList<AppCategoryUsage>? {
        return weeklyUsageState.value?.let { weeklyUsages ->
            val selectedWeekTimestamp = selectedWeek.value
            var selectedWeekUsages: ListOfCategoriesUsage? =
                weeklyUsages.find { selectedWeekTimestamp != null && it.timestamp == selectedWeekTimestamp }
            var temp: ArrayList<AppCategoryUsage>? = null
            if (selectedWeekUsages != null) {
                temp = ArrayList()
                selectedWeekUsages.categoriesUsage.forEachIndexed { i, it ->
                    var totalCatTime = 0L
                    it.appsUsage.forEach { app -> totalCatTime += app.timeUsedInMs }
                    if (totalCatTime > 0) temp.add(it)
                }
            }
            // This is a non-local return from the whole function, made from inside let.
            return temp
        }
    }

    /**
     * Both jobs restart on every call, with no ordering between them. Either one may finish first.
     */
    fun reloadData() {

        dataJob?.cancel()
        dataJob = viewModelScope.launch {
            loadingState.value = WeeklyUsageState.Loading
            val records = FilteredRecordsLoader(statisticsDataSource)()
            val sessionCount = timeRepository.loadSessionCount()
            // An empty result leaves selectedAppDetail as it was from any earlier load.
            if (records.isEmpty()) {
                loadingState.value = WeeklyUsageState.Empty
                return@launch
            }

            // The cast requires weeklyChartMapper to return WeeklyDeviceUsageBarChartData.
            val chartData = uiMapperProviderDataSource.weeklyChartMapper.map(
                WeeklyUsageRecords(records, sessionCount)
            ) as WeeklyDeviceUsageBarChartData
            selectedAppDetail.value = chartData
            loadingState.value = WeeklyUsageState.Full

            val pendingWeek = selectedWeekFlow.value
            // With no deferred week, the last record's timestamp is selected. Records is non-empty
            // here, so last() has an element.
            if (pendingWeek == null) {
                navigationEvents.send(SelectedWeek(records.last().timestamp))
                return@launch
            }
            navigationEvents.send(SelectedWeek(pendingWeek))
            // The deferred week is cleared only after the send returns, that is, once a collector
            // has taken it.
            selectedWeekFlow.value = null
        }

        categoriesJob?.cancel()
        categoriesJob = viewModelScope.launch {
            val statistics = RangeArrayLoader(statisticsDataSource)()
            // An empty result keeps the previous weeklyUsageFlow value.
            if (statistics.isEmpty()) return@launch

            @Suppress("UNCHECKED_CAST")
            val result = uiMapperProviderDataSource.appUsageMapper.map(statistics) as Array<AppUsageOnMoment>
            weeklyUsageFlow.value = result
        }
    }
}
