package app.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsSender
import app.analytics.AnalyticsScreen
import app.layouts.IncludedLayouts
import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg as AppMostUsedWeeklyReport
import permission.notifications.BackgroundSyncStarter
import app.prefetch.DataStoreSource
import permissions.UsagePermissionChecker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(
    val usagePermissionChecker: UsagePermissionChecker,
    val analyticsSender: AnalyticsSender,
    val notificationsCheck: IncludedLayouts,
    val notificationDialogCheck: IncludedLayouts,
    val appNotificationsPermissionChecker: BackgroundSyncStarter,
    savedStateHandle: SavedStateHandle,
    val dataStoreDataSource: DataStoreSource,
) : ViewModel() {

    // When set, the next permission refresh reports a granted notification permission once and clears it
    var fromFirstTimeEnablingNotifications = false

    /**
     * Active stands for the day tab and Inactive for the weekly tab, matching "weekly_tab" below
     * and the click listener modes.
     */
    val homeTabState: MutableStateFlow<TabEvent> =
        MutableStateFlow(TabEvent.TabEventActive)

    /**
     * A rendezvous channel: each send suspends until a collector receives it, so events arrive in
     * order and none is dropped, but senders wait while nothing collects.
     */
    val refreshEvents: Channel<HomeEvent> = Channel()
    val weeklyMostUsedAppReport: MutableStateFlow<AppMostUsedWeeklyReport?> =
        MutableStateFlow(null)
    val weekTabTimestamp: MutableStateFlow<Long?> =
        MutableStateFlow(null)
    val dayTabTimestamp: MutableStateFlow<Long?> =
        MutableStateFlow(null)
    val fromNotification: MutableStateFlow<String?> =
        MutableStateFlow(null)

    init {
        analyticsSender.sendScreenOpened(AnalyticsScreen.HOME)

        // Detect if there was a tab to start from
        savedStateHandle.get<String>("home_tab_arg")?.let { tab ->
            homeTabState.value = when (tab) {
                "weekly_tab" -> TabEvent.TabEventInactive
                else -> TabEvent.TabEventActive
            }

            // clean the savedstate so the tab switching only executes once
            savedStateHandle.remove<String>("home_tab_arg")
        }

        // Detect if there's an extra weekly report app for preloading
        // clean the savedstate so the weekly report only gets generated once
        if (savedStateHandle.contains("weekly_most_used_app_report_arg")) {
            weeklyMostUsedAppReport.value = savedStateHandle["weekly_most_used_app_report_arg"]
            savedStateHandle.remove<AppMostUsedWeeklyReport>("weekly_most_used_app_report_arg")
        }

        // Detect if there's an extra week timestamp for scrolling days with a set timestamp
        // clean the savedstate so the timestamp only propagates once
        if (savedStateHandle.contains("week_tab_timestamp_selected")) {
            weekTabTimestamp.value = savedStateHandle["week_tab_timestamp_selected"]
            savedStateHandle.remove<Long>("week_tab_timestamp_selected")
        }

        // Detect if there's an extra day timestamp for scrolling days with a set timestamp
        // clean the savedstate so the timestamp only propagates once
        if (savedStateHandle.contains("day_tab_timestamp_selected")) {
            dayTabTimestamp.value = savedStateHandle["day_tab_timestamp_selected"]
            savedStateHandle.remove<Long>("day_tab_timestamp_selected")
        }

        // Detect if the screen was opened from a notification
        // clean the savedstate so the value only propagates once
        if (savedStateHandle.contains("from_notification_arg")) {
            fromNotification.value = savedStateHandle["from_notification_arg"]
            savedStateHandle.remove<String>("from_notification_arg")
        }

        // Initial run notifications enable check
        viewModelScope.launch {
            // The check runs on the checker's own dispatcher, since viewModelScope otherwise runs
            // on the main thread.
            val notificationsDisabled = withContext(notificationsCheck.dispatcher) {
                notificationsCheck.isNotificationsDisabled()
            }
            if (notificationsDisabled) {
                refreshEvents.send(HomeEvent.HomeEventNotifications)
            }

            // The dialog check always runs, but the dialog event is sent only when notifications
            // are enabled, so this startup check sends at most one of the two events.
            if (
                withContext(notificationDialogCheck.dispatcher) { notificationDialogCheck.shouldOpenNotificationDialog() }
                && !notificationsDisabled
            ) {
                refreshEvents.send(HomeEvent.HomeEventOpenDialog)
            }
        }
    }

    /**
     * Sends two events per call, usage permission state first (Stop when granted, Start otherwise),
     * then notification state (Pause when granted, Resume otherwise); collectors see them in that
     * order.
     */
    suspend fun refreshPermissionState() {
        if (usagePermissionChecker.hasUsagePermission()) {
            refreshEvents.send(HomeEvent.HomeEventStop)
        } else {
            refreshEvents.send(HomeEvent.HomeEventStart)
        }

        val isNotificationsEnabled = appNotificationsPermissionChecker.isGranted()
        if (isNotificationsEnabled) {
            refreshEvents.send(HomeEvent.HomeEventPause)
        } else {
            refreshEvents.send(HomeEvent.HomeEventResume)
        }

        // Report the grant only once, then clear the flag
        if (fromFirstTimeEnablingNotifications) {
            // The flag is cleared even when the permission is still denied, so a later grant is
            // not reported here.
            if (isNotificationsEnabled) {
                analyticsSender.sendAppNotificationPermissionGranted()
            }

            fromFirstTimeEnablingNotifications = false
        }
    }

    /**
     * Reports the grant and sends Stop without checking the permission again.
     */
    suspend fun onNotificationPermissionGranted() {
        analyticsSender.sendAppNotificationPermissionGranted()
        refreshEvents.send(HomeEvent.HomeEventStop)
    }

    companion object {
        /** The permission refresh of [viewModel], as its suspended callers resume it. */
        @JvmStatic
        suspend fun refreshPermissionState(viewModel: HomeViewModel) = viewModel.refreshPermissionState()
    }
}
