/*
 * Loads screen-time statistics for either a week or a day and exposes them to the UI as state
 * flows. The saved navigation argument decides which loader runs, and a new argument value reruns
 * it. The loaded record is then mapped into per-hour chart data. Both flows start eagerly in
 * viewModelScope. A separate loading flag, raised by the show-more click, gates whether the week
 * figures count as ready.
 */
package app.usage.ui

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.MetricStatisticsGateway
import app.usage.repository.ReportStatisticsGateway
import app.usage.repository.SessionStatisticsGateway
import app.usage.repository.queryNotificationsSuspend
import app.usage.repository.queryPackagesSuspend
import app.statistics.UsageStatsMapper
import app.date.TimestampInfoExtractor
import app.subscription.SubscriptionChecker
import app.util.HeartbeatSet
import data.model.AppUsagePerHourLineChartData
import data.model.NumNotificationsGroupedByTimestampUI
import data.model.TotalUsageDetailedInfo
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import screen.time.tracker.digital.health.R

/**
 * The week loader and the day loader each read from their own subset of these gateways and
 * checkers, so a field used by one loader is unused by the other.
 */
class UsageViewModel(
    savedStateHandle: SavedStateHandle,
    val application: Application,
    val statsRepository: CounterStatisticsGateway,
    val weekRepository: ReportStatisticsGateway,
    val dayRepository: SessionStatisticsGateway,
    val timestampRepository: EventStatisticsGateway,
    val dayCountRepository: MetricStatisticsGateway,
    val weekCountRepository: EventStatisticsGateway,
    val usageTimeRepository: EventStatisticsGateway,
    val weekStartRepository: ReportStatisticsGateway,
    val weekUsageRepository: CounterStatisticsGateway,
    val dayUsageRepository: EventStatisticsGateway,
    val dayIndexRepository: CounterStatisticsGateway,
    val userTimeSource: MetricStatisticsGateway,
    val dayStartRepository: SessionStatisticsGateway,
    val weekTotalRepository: CounterStatisticsGateway,
    val dayTotalRepository: MetricStatisticsGateway,
    val weekTimeRepository: CounterStatisticsGateway,
    val subscriptionChecker: SubscriptionChecker,
    val premiumChecker: SubscriptionChecker,
    val dataSource: HeartbeatSet,
    val uiMapperSource: HeartbeatSet,
    val extractInfoFromTimestampDataSource: TimestampInfoExtractor,
    val uiMapperProviderDataSource: UsageStatsMapper
) : ViewModel() {

	/**
	 * Starts false and is only ever set to true in this class, by onShowMoreClicked, so
	 * isWeekDataReady stays false until that click.
	 */
	val isLoading = MutableStateFlow(false)

    /**
     * The key "total_usage_arg" must match the navigation argument name. A missing argument gives
     * null, and null?.timeSelected is not WEEK, so the day loader runs. The value stays null until
     * the first load returns.
     */
    val weekUsageFlow: StateFlow<TotalUsageDetailedInfo?> =
        savedStateHandle.getStateFlow<TotalUsageArg?>("total_usage_arg", null)
            .map { arg ->
                if (arg?.timeSelected == TIME_TYPE.WEEK) loadWeekUsage() else loadDayUsage()
            }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * A null upstream value yields null, and so does a loaded record without per-hour data.
     * Because the upstream's own initial value is null, the empty chart given here is replaced by
     * null almost at once.
     */
    val dayUsageFlow: StateFlow<AppUsagePerHourLineChartData?> =
        weekUsageFlow.map { loadedDayUsage ->
            loadedDayUsage?.appUsagePerHour?.let {
                uiMapperProviderDataSource.toMultiStackedBarChart(it, application)
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, AppUsagePerHourLineChartData(emptyList<Any>()))

    // -1 means the notification count could not be read (permission not granted)
    fun isWeekDataReady(): Boolean =
        isLoading.value && weekUsageFlow.value != null && weekUsageFlow.value?.numNotificationsReceived != -1


    // Shows the figures hidden behind the show-more button.
    fun onShowMoreClicked() {
        isLoading.value = true
    }

    /**
     * The gateways are awaited one after another, so total latency is the sum of all the calls.
     * Arguments to TotalUsageDetailedInfo are positional, and stepMaxStreak and stepCurrentStreak
     * come before totalTimeSubscribed, unlike the order in which they are read.
     */
    private suspend fun loadWeekUsage(): TotalUsageDetailedInfo {
        val totalTimeInForeground = weekRepository.queryNotificationsSuspend()
        val numSessions = timestampRepository.insertHourlyUsageSuspend()
        val totalTimeSubscribed = weekCountRepository.insertHourlyUsageBatchSuspend()
        val totalTimeExpired = weekStartRepository.reportFetchCall()
        val totalNotifLastPush = dayUsageRepository.dayUsageFetchCall()
        val stepMaxStreak = userTimeSource.fetchUserTime()
        val stepCurrentStreak = weekTotalRepository.metricFetchCall()
        val usagePerHourList = weekTimeRepository.weekUsageFetchCall()
        // Uses premiumChecker for both the permission check and the count, whereas the day loader
        // uses subscriptionChecker. The -1 sentinel is what isWeekDataReady rejects.
        val numNotificationsReceived =
            if (premiumChecker.permissionChecker.isGranted()) premiumChecker.repository.countNotifications() else -1

        return TotalUsageDetailedInfo(
            totalTimeInForeground,
            numSessions,
            stepMaxStreak,
            stepCurrentStreak,
            totalTimeSubscribed,
            totalTimeExpired,
            totalNotifLastPush,
            TIME_TYPE.WEEK,
            usagePerHourList,
            numNotificationsReceived,
            uiMapperSource.repository.list().map {
                // Converts each timestamp to a calendar date in the device's default zone, so the
                // same timestamp can fall on different days in different zones.
                val day = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(it.timestamp),
                    ZoneId.systemDefault()
                ).toLocalDate()
                // The label takes the first three letters of the upper-case month enum name plus
                // the day, so a timestamp on the fifth of March becomes "MAR 5".
                NumNotificationsGroupedByTimestampUI(
                    timestampInMs = it.timestamp,
                    numNotifications = it.count,
                    label = "${day.month.name.substring(0, 3)} ${day.dayOfMonth}"
                )
            }
        )
    }

    /**
     * Mirrors loadWeekUsage but tags the result TIME_TYPE.DAY. It counts only today's
     * notifications and groups the notification bars by weekday instead of by date.
     */
    private suspend fun loadDayUsage(): TotalUsageDetailedInfo {
        val totalTimeInForeground = statsRepository.queryPackagesSuspend()
        val numSessions = dayRepository.loadAllSuspend()
        val totalTimeSubscribed = dayCountRepository.fetchTotalTimeSubscribed()
        val totalTimeExpired = usageTimeRepository.fetchTotalTimeExpired()
        val totalNotifLastPush = weekUsageRepository.fetchNotifLastPush()
        val stepMaxStreak = dayIndexRepository.fetchMaxStreak()
        val stepCurrentStreak = dayStartRepository.fetchCurrentStreak()
        val usagePerHourList = dayTotalRepository.fetchUsagePerHour()
        val numNotificationsReceived =
            if (subscriptionChecker.permissionChecker.isGranted()) subscriptionChecker.repository.countTodayNotifications() else -1

        return TotalUsageDetailedInfo(
            totalTimeInForeground,
            numSessions,
            stepMaxStreak,
            stepCurrentStreak,
            totalTimeSubscribed,
            totalTimeExpired,
            totalNotifLastPush,
            TIME_TYPE.DAY,
            usagePerHourList,
            numNotificationsReceived,
            dataSource.repository.listByWeekDay().map { timestampUsageDetailedInfo ->
                val dayOfWeek: Int = extractInfoFromTimestampDataSource.extract(
                    timestampEpochMillis = timestampUsageDetailedInfo.timestamp
                )
                // The typed array is obtained and recycled once per item, so every label read is
                // paired with its own recycle call.
                val typedArray = application.resources.obtainTypedArray(R.array.week_days_name_abbreviation)
                // The extracted value is treated as 1-based: a value of 1 reads array element 0.
                // If that entry has no string, the number itself is used, so the label becomes
                // "1".
                val xAxisLabel = typedArray.getString(dayOfWeek - 1) ?: dayOfWeek.toString()
                typedArray.recycle()

                NumNotificationsGroupedByTimestampUI(
                    timestampInMs = timestampUsageDetailedInfo.timestamp,
                    numNotifications = timestampUsageDetailedInfo.count,
                    label = xAxisLabel
                )
            }
        )
    }


}
