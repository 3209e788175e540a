/*
 * Loads the detail of one application for either a single day or a week and exposes it to a screen
 * as state flows. The argument held in the saved state under "app_detail_arg" drives everything:
 * each value it takes is turned into a day or week record on the IO dispatcher, and chartData
 * derives chart data from every record. Both flows start eagerly in viewModelScope with
 * placeholder values, so readers have a value before the first load ends. Permission checks push
 * one-shot events through a channel, which refreshFlow merges with refreshSignal, and loadingState
 * gates hasUsageData.
 */
package app.detail

import android.app.Application
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.ads.AdsManager
import app.analytics.AnalyticsSender
import app.analytics.AnalyticsScreen
import app.statistics.StatsRepository as AppNameProvider
import app.date.TimestampInfoExtractor
import app.notifications.usecase.NotificationsCountUseCase
import app.notifications.usecase.NotificationsPerHourUseCase
import permissions.UsagePermissionChecker
import permission.notifications.BackgroundSyncStarter as AppNotificationsPermissionChecker
import app.prefetch.DataStoreSource
import app.statistics.UsageStatsMapper
import app.sync.SyncTimestampRepository
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.MetricStatisticsGateway
import app.usage.repository.ReportStatisticsGateway
import app.usage.repository.SessionStatisticsGateway
import app.usecase.AppCategoryUseCase
import app.usecase.PastWeekNotificationsUseCase
import app.usecase.WeekStatsUseCase
import app.usage.AppUsageRepository
import app.util.NumNotificationsGroupedByTimestamp
import app.domain.UsagePerHour
import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg
import data.model.UsageChartItem as AppExtraDetailedInfo
import data.model.DayAppExtraDetailedInfo
import data.model.NumNotificationsGroupedByTimestampUI
import data.model.AppUsagePerHourLineChartData as UsageChartData
import data.model.WeekAppExtraDetailedInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import screen.time.tracker.digital.health.R

/**
 * Most gateways come in pairs, one for the current day or week and one for a given day or past
 * week. Which one a load uses depends only on whether the argument's timestamp equals the current
 * one. The notification use cases are not invoked but taken apart, reading their
 * permissionChecker, dateBoundaries and notificationsRepository directly.
 */
class AppDetailViewModel(
        private val application: Application,
        savedStateHandle: SavedStateHandle,
        val analyticsSender: AnalyticsSender,
        private val usagePermissionChecker: UsagePermissionChecker,
    private val todayUsageTimeGateway: EventStatisticsGateway,
    private val weekUsageTimeGateway: EventStatisticsGateway,
    private val todayLaunchCountGateway: MetricStatisticsGateway,
    private val weekLaunchCountGateway: ReportStatisticsGateway,
    private val appCategoryUseCase: AppCategoryUseCase,
    private val todaySessionCountGateway: ReportStatisticsGateway,
    private val weekSessionCountGateway: MetricStatisticsGateway,
    private val todayUnlockCountGateway: CounterStatisticsGateway,
    private val weekUnlockCountGateway: ReportStatisticsGateway,
    private val todayAverageSessionGateway: MetricStatisticsGateway,
    private val weekAverageSessionGateway: EventStatisticsGateway,
    private val todayLongestSessionGateway: ReportStatisticsGateway,
    private val weekLongestSessionGateway: SessionStatisticsGateway,
    private val todayLastUseGateway: ReportStatisticsGateway,
    private val weekLastUseGateway: MetricStatisticsGateway,
    private val todayHourlyUsageGateway: EventStatisticsGateway,
    private val weekDailyUsageGateway: CounterStatisticsGateway,
    private val dayHourlyUsageGateway: CounterStatisticsGateway,
    private val pastWeekDailyUsageGateway: ReportStatisticsGateway,
    private val dayTimestampSource: SyncTimestampRepository,
    private val weekTimestampSource: AppUsageRepository,
    private val dayUsageTimeGateway: SessionStatisticsGateway,
    private val pastWeekUsageTimeGateway: ReportStatisticsGateway,
    private val dayLaunchCountGateway: SessionStatisticsGateway,
    private val pastWeekLaunchCountGateway: CounterStatisticsGateway,
    private val todayNotificationsCount: NotificationsCountUseCase,
    private val dayNotificationsCount: NotificationsCountUseCase,
    private val weekNotificationsCount: NotificationsCountUseCase,
    private val pastWeekNotificationsCount: NotificationsCountUseCase,
    private val todayNotificationsPerHour: NotificationsPerHourUseCase,
    private val dayNotificationsPerHour: NotificationsPerHourUseCase,
    private val weekNotificationsPerDay: WeekStatsUseCase,
    private val pastWeekNotificationsPerDay: PastWeekNotificationsUseCase,
        private val extractInfoFromTimestampDataSource: TimestampInfoExtractor,
        private val uiMapperProviderDataSource: UsageStatsMapper,
        private val appNotificationsPermissionChecker: AppNotificationsPermissionChecker,
        val appUsageMapper: AdsManager,
        private val appNameProvider: AppNameProvider,
        private val dataStoreDataSource: DataStoreSource,
        private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    // Set while the notifications permission request is pending
    var awaitingNotificationsPermission = false

    // asFlow emits the live data's current value and each later change, and map loads them one at
    // a time, so a new argument waits for the previous load. A Week argument goes to
    // loadWeekDetail and every other argument to loadDayDetail. flowOn moves the loading onto
    // ioDispatcher, and Eagerly starts collecting as soon as the ViewModel is built. The
    // placeholder has empty strings and arrays, zero counts, -1 where a load puts the
    // notifications count, and true as its last flag.
    val appDetailInfo: StateFlow<AppExtraDetailedInfo> =
        savedStateHandle.getLiveData<AppDetailArg?>("app_detail_arg", null)
            .asFlow()
            .map { arg ->
                if (arg is AppDetailArg.Week) loadWeekDetail(arg) else loadDayDetail(arg!!)
            }
            .flowOn(ioDispatcher)
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                DayAppExtraDetailedInfo(
                    "", "", null, 0L, 0, 0, 0, "", 0L, 0L, 0L,
                    UsagePerHour(IntArray(0), 0), -1, IntArray(0), 0L, true
                )
            )

    // Recomputed for every appDetailInfo value, the placeholder included. No flowOn is applied, so
    // this mapping runs on viewModelScope's dispatcher rather than ioDispatcher.
    val chartData: StateFlow<UsageChartData> =
        appDetailInfo
            .map { info -> uiMapperProviderDataSource.toMultiStackedBarChart(info.chartModel, application) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, UsageChartData(emptyList<Any>()))

    // A default Channel has no buffer, so each send suspends until a collector receives the event.
    // An event sent while nobody collects waits instead of being lost.
    private val eventChannel = Channel<AppDetailEvent>()

    // receiveAsFlow hands each event to a single collector. Two collectors of this flow, or of
    // refreshFlow, split the events between them rather than both seeing every one.
    val events: Flow<AppDetailEvent> = eventChannel.receiveAsFlow()

    // Starts false, and the only write in this class is onShowMoreClick setting it to true.
    val loadingState = MutableStateFlow(false)

    init {
        // Property initializers above run first, so loading has already started when the
        // screen-opened event is sent. It is sent once per ViewModel instance.
        analyticsSender.sendScreenOpened(AnalyticsScreen.APP_DETAILS)
    }

    // Picks the today or past-day source for usage time, launches, hourly usage and notifications,
    // then reads the remaining statistics from the same gateways whatever the timestamp.
    private suspend fun loadDayDetail(arg: AppDetailArg): DayAppExtraDetailedInfo {
        val applicationId = arg.applicationId
        val appName = appNameProvider.getApplicationName(arg.applicationId)
        // The launcher foreground drawable is the fallback icon. It stays in place when the
        // package manager has no entry for this id, because NameNotFoundException is caught and
        // only printed.
        var appIcon: Drawable? = ContextCompat.getDrawable(application, R.drawable.ic_launcher_foreground)
        try {
            appIcon = application.packageManager.getApplicationIcon(applicationId)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Compared with == against the argument's timestamp, so any difference at all selects the
        // past-day branch and turns the record's last flag to false.
        val currentDayTimestamp = dayTimestampSource.getCurrentDayTimestamp()
        val timestamp = arg.timestamp
        val usageTime: Long
        val launchCount: Int
        val hourlyUsage: UsagePerHour
        val notificationsCount: Int
        val notificationsPerHour: IntArray
        if (currentDayTimestamp != timestamp) {
            // A past day: query its data by timestamp
            usageTime = dayUsageTimeGateway.getUsageTimeOnDay(applicationId, timestamp)
            launchCount = dayLaunchCountGateway.getLaunchCountOnDay(applicationId, timestamp)
            hourlyUsage = dayHourlyUsageGateway.getHourlyUsageOnDay(applicationId, timestamp)
            // -1 stands for a count that could not be read because permission is missing, which
            // keeps it apart from a real count of 0.
            notificationsCount = if (dayNotificationsCount.permissionChecker.isGranted()) {
                val dayStart = dayNotificationsCount.dateBoundaries.getDayStart(timestamp)
                dayNotificationsCount.notificationsRepository.getNotificationsCountForDay(dayStart, applicationId)
            } else {
                -1
            }
            // Passes null where the today branch passes the current timestamp as the first
            // argument.
            val dayStart = dayNotificationsPerHour.dateBoundaries.getDayStart(timestamp)
            notificationsPerHour = dayNotificationsPerHour.notificationsRepository
                .getNotificationsPerHour(null, dayStart, applicationId)
        } else {
            usageTime = todayUsageTimeGateway.getUsageTimeToday(applicationId)
            launchCount = todayLaunchCountGateway.getLaunchCountToday(applicationId)
            hourlyUsage = todayHourlyUsageGateway.getHourlyUsageToday(applicationId)
            notificationsCount = if (todayNotificationsCount.permissionChecker.isGranted()) {
                val dayStart = todayNotificationsCount.dateBoundaries.getCurrentDayStart()
                todayNotificationsCount.notificationsRepository.getNotificationsCountForDay(dayStart, applicationId)
            } else {
                -1
            }
            val dateBoundaries = todayNotificationsPerHour.dateBoundaries
            val dayStart = dateBoundaries.getCurrentDayStart()
            // The current time from the same dateBoundaries as dayStart, passed as the first
            // argument of the per-hour query.
            val now = dateBoundaries.getCurrentTimestamp()
            notificationsPerHour = todayNotificationsPerHour.notificationsRepository
                .getNotificationsPerHour(now, dayStart, applicationId)
        }
        val averageSession = todayAverageSessionGateway.getAverageSessionToday(applicationId)
        val category = appCategoryUseCase.getAppCategory(applicationId)
        val sessionCount = todaySessionCountGateway.getSessionCountToday(applicationId)
        val unlockCount = todayUnlockCountGateway.getUnlockCountToday(applicationId)
        val longestSession = todayLongestSessionGateway.getLongestSessionToday(applicationId)
        val lastUse = todayLastUseGateway.getLastUseToday(applicationId)

        // Arguments are positional, and longestSession, averageSession and lastUse share a type,
        // so swapping them would still compile. The last argument is true only for the current
        // day.
        return DayAppExtraDetailedInfo(
            applicationId,
            appName,
            appIcon,
            usageTime,
            launchCount,
            sessionCount,
            unlockCount,
            category,
            longestSession,
            averageSession,
            lastUse,
            hourlyUsage,
            notificationsCount,
            notificationsPerHour,
            timestamp,
            currentDayTimestamp == timestamp
        )
    }

    // Mirrors loadDayDetail for weeks. The current week timestamp comes from weekTimestampSource
    // and is compared with == against the argument.
    private suspend fun loadWeekDetail(arg: AppDetailArg.Week): WeekAppExtraDetailedInfo {
        val applicationId = arg.applicationId
        val appName = appNameProvider.getApplicationName(arg.applicationId)
        var appIcon: Drawable? = ContextCompat.getDrawable(application, R.drawable.ic_launcher_foreground)
        try {
            appIcon = application.packageManager.getApplicationIcon(applicationId)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val category = appCategoryUseCase.getAppCategory(applicationId)
        val currentWeekTimestamp = weekTimestampSource.loadCurrentWeekTimestamp()
        val weekTimestamp = arg.timestamp
        val usageTime: Long
        val launchCount: Int
        val dailyUsage: UsagePerHour
        val notificationsCount: Int
        val notificationsPerDay: List<NumNotificationsGroupedByTimestamp>
        if (currentWeekTimestamp != weekTimestamp) {
            // A past week: query its data by timestamp
            usageTime = pastWeekUsageTimeGateway.getUsageTimeOnWeek(applicationId, weekTimestamp)
            launchCount = pastWeekLaunchCountGateway.getLaunchCountOnWeek(applicationId, weekTimestamp)
            dailyUsage = pastWeekDailyUsageGateway.getDailyUsageOnWeek(applicationId, weekTimestamp)
            // Same -1 convention as the day counts when notification permission is not granted.
            notificationsCount = if (pastWeekNotificationsCount.permissionChecker.isGranted()) {
                val weekStart = pastWeekNotificationsCount.dateBoundaries.getWeekStart(weekTimestamp)
                pastWeekNotificationsCount.notificationsRepository.getNotificationsCountForWeek(weekStart, applicationId)
            } else {
                -1
            }
            // Passes null where the current-week branch passes the current timestamp.
            val weekStart = pastWeekNotificationsPerDay.dateBoundaries.getWeekStart(weekTimestamp)
            notificationsPerDay = pastWeekNotificationsPerDay.notificationsRepository
                .getNotificationsPerDay(null, weekStart, applicationId)
        } else {
            usageTime = weekUsageTimeGateway.getUsageTimeThisWeek(applicationId)
            launchCount = weekLaunchCountGateway.getLaunchCountThisWeek(applicationId)
            dailyUsage = weekDailyUsageGateway.getDailyUsageThisWeek(applicationId)
            notificationsCount = if (weekNotificationsCount.permissionChecker.isGranted()) {
                val weekStart = weekNotificationsCount.dateBoundaries.getCurrentWeekStart()
                weekNotificationsCount.notificationsRepository.getNotificationsCountForWeek(weekStart, applicationId)
            } else {
                -1
            }
            val dateBoundaries = weekNotificationsPerDay.dateBoundaries
            val weekStart = dateBoundaries.getCurrentWeekStart()
            val now = dateBoundaries.getCurrentTimestamp()
            notificationsPerDay = weekNotificationsPerDay.notificationsRepository
                .getNotificationsPerDay(now, weekStart, applicationId)
        }
        // Label each day with its abbreviated week day name
        val dailyNotifications = notificationsPerDay.map { item ->
            val dayOfWeek = extractInfoFromTimestampDataSource.getDayOfWeek(item.timestamp)
            // The day-name array is opened and recycled once per item. getDayOfWeek is read as
            // one-based, so day 3 reads index 2. When getString returns null, the number itself
            // becomes the label, for example "3".
            val array = application.resources.obtainTypedArray(R.array.week_days_name_abbreviation)
            val dayName = array.getString(dayOfWeek - 1) ?: dayOfWeek.toString()
            // A recycled TypedArray must not be read again, so dayName is taken out before this
            // call.
            array.recycle()
            NumNotificationsGroupedByTimestampUI(item.timestamp, item.count, dayName)
        }
        // These five values come from this-week gateways in both branches, as the category above
        // does.
        val averageSession = weekAverageSessionGateway.getAverageSessionThisWeek(applicationId)
        val sessionCount = weekSessionCountGateway.getSessionCountThisWeek(applicationId)
        val unlockCount = weekUnlockCountGateway.getUnlockCountThisWeek(applicationId)
        val longestSession = weekLongestSessionGateway.getLongestSessionThisWeek(applicationId)
        val lastUse = weekLastUseGateway.getLastUseThisWeek(applicationId)

        return WeekAppExtraDetailedInfo(
            applicationId,
            appName,
            appIcon,
            usageTime,
            launchCount,
            sessionCount,
            unlockCount,
            category,
            longestSession,
            averageSession,
            lastUse,
            dailyUsage,
            notificationsCount,
            dailyNotifications,
            weekTimestamp,
            currentWeekTimestamp == weekTimestamp
        )
    }

    // Sends the usage event, then the notifications event. Since the channel is unbuffered, the
    // caller stays suspended until the screen has received both.
    suspend fun checkPermissions() {
        if (usagePermissionChecker.isGranted()) {
            eventChannel.send(UsagePermissionGranted)
        } else {
            eventChannel.send(UsagePermissionDenied)
        }
        // Read once, so the event sent and the analytics decision below cannot disagree.
        val notificationsGranted = appNotificationsPermissionChecker.isGranted()
        if (notificationsGranted) {
            eventChannel.send(NotificationsPermissionGranted)
        } else {
            eventChannel.send(NotificationsPermissionDenied)
        }
        // The granted analytics event fires only for a check made while a request is pending. The
        // flag is cleared whether or not the permission was given, so each request is reported at
        // most once.
        if (awaitingNotificationsPermission) {
            if (notificationsGranted) {
                analyticsSender.sendAppNotificationPermissionGranted()
            }
            awaitingNotificationsPermission = false
        }
    }

    // Both conditions must hold: onShowMoreClick has been called, and the loaded record's color is
    // not -1.
    fun hasUsageData(): Boolean = loadingState.value && appDetailInfo.value.color != -1

    // The screen renders the detail and its chart under these names.
    val uiState get() = appDetailInfo
    // Follows hasUsageData exactly, so the ad container shows under the same two conditions.
    fun isAdContainerVisible() = hasUsageData()
    val chartState get() = chartData

    // The screen's actions: opening settings, uninstalling and the permission banners' events.
    val refreshSignal = MutableSharedFlow<AppDetailEvent>()
    // A MutableSharedFlow with default settings keeps no replay, so a value emitted to
    // refreshSignal with no collector is dropped. Collecting this flow also collects events, so it
    // competes with any other events collector.
    val refreshFlow: Flow<AppDetailEvent> = merge(events, refreshSignal)

    // Only re-runs the permission checks. appDetailInfo reloads only when the saved-state argument
    // changes.
    fun reloadAppData() {
        viewModelScope.launch { checkPermissions() }
    }

    // After this, hasUsageData depends only on the loaded record's color.
    fun onShowMoreClick() {
        loadingState.value = true
    }

    fun onAppInfoClick() {
        // Launched in viewModelScope, so the handler is cancelled when the ViewModel is cleared.
        // It receives this ViewModel as its argument.
        viewModelScope.launch { AppInfoClickHandler(this@AppDetailViewModel)() }
    }

    fun onNotificationManagerClick() {
        // Launched in viewModelScope with this ViewModel passed to the handler, so it is cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch { NotificationsSettingsClickHandler(this@AppDetailViewModel)() }
    }

    fun onUninstallClick() {
        // Launched in viewModelScope, so it is cancelled if the ViewModel is cleared before it
        // ends.
        viewModelScope.launch { uninstallClickCoroutine() }
    }
}
