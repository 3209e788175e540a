/*
 * Holds the Overview screen state: the saved navigation argument becomes a usage time range, the
 * focused tab lives in a state flow, and one-shot UI actions go through a channel. The small job
 * classes receive this view model and use its public fields and channel. Permission sync reads
 * both checkers, updates the two permission flags and sends matching show or hide actions.
 */
package app.overview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsSender
import app.analytics.ActivityMainBinding
import app.analytics.UsageTimeline
import app.prefetch.DataStoreSource
import app.usecase.DataStoreUseCase
import app.domain.UsageRange
import app.layouts.IncludedLayouts
import permission.notifications.BackgroundSyncStarter
import permissions.UsagePermissionChecker
import app.usage.repository.UsageRepository
import app.analytics.AnalyticsScreen
import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class OverviewViewModel(
    savedStateHandle: SavedStateHandle,
    analyticsSender: AnalyticsSender,

    dailyUsageSource: ActivityMainBinding,
    monthlyUsageSource: UsageTimeline,
    totalUsageRepository: UsageRepository,

    mainDispatcher: IncludedLayouts,
    computationDispatcher: IncludedLayouts,

    appModule: DataStoreUseCase,
    appNotificationsPermissionChecker: BackgroundSyncStarter,
    usagePermissionChecker: UsagePermissionChecker,
    dataStoreDataSource: DataStoreSource
) : ViewModel() {

    val analyticsSender: AnalyticsSender = analyticsSender
    val dailyUsageSource: ActivityMainBinding = dailyUsageSource
    val monthlyUsageSource: UsageTimeline = monthlyUsageSource
    val totalUsageRepository: UsageRepository = totalUsageRepository
    val appNotificationsPermissionChecker: BackgroundSyncStarter = appNotificationsPermissionChecker
    val usagePermissionChecker: UsagePermissionChecker = usagePermissionChecker
    val dataStoreDataSource: DataStoreSource = dataStoreDataSource

    /**
     * When set, the next syncPermissions sends the granted analytics event only if notifications
     * are granted, then clears the flag.
     */
    var syncPending: Boolean = false

    // 1. Navigation argument read from the SavedStateHandle
    val totalUsageArgFlow: StateFlow<TotalUsageArg?> = savedStateHandle.getStateFlow(key = "total_usage_arg", null)

    // 2. Maps the navigation argument into the usage time range
    val overviewState: StateFlow<UsageRange?> = object : Flow<UsageRange?> {
        // Every argument is mapped to a range by UsageTimeCollector. Because stateIn uses Eagerly,
        // mapping starts in viewModelScope when the view model is built and keeps the latest
        // range, which is null until the first mapping.
        override suspend fun collect(collector: FlowCollector<UsageRange?>) {
            totalUsageArgFlow.collect(UsageTimeCollector(collector, this@OverviewViewModel))
        }
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    // Tracks which tab is currently focused on Overview
    val screenState = MutableStateFlow<Any?>(TotalUsageTab.Visuals)

    // 3. One-shot actions sent to the UI
    val actionChannel = Channel<Any>()

    /**
     * Runs once per view model instance, so the screen-open event is logged once per instance.
     */
    init {
        analyticsSender.sendScreenOpened(AnalyticsScreen.OVERVIEW)
    }

    // Whether usage access and the app's notifications were granted at the last permission sync
    val permissionState = MutableStateFlow(true)
    /**
     * Both flags start true, so until the first sync the UI treats both permissions as granted.
     */
    val notificationPermissionState = MutableStateFlow(true)

    /**
     * Runs syncPermissions through a job object; the other entry points below follow the same
     * pattern.
     */
    suspend fun syncPermissionsState() = PermissionSyncJob(this).run()

    suspend fun onTabChangedSync(tab: TotalUsageTab) = NavigateToUsageJob(this, tab).run()

    suspend fun onVisualTabClicked() = VisualTabClickJob(this).run()

    suspend fun onStatsTabClicked() = StatsTabClickJob(this).run()

    fun onNotificationPermissionGranted() {
        // This is launched in viewModelScope, so the caller does not suspend and the work is
        // cancelled along with the view model.
        viewModelScope.launch { OverviewRefreshJob(this@OverviewViewModel).run() }
    }

    companion object {
        /**
         * Static entry point for Java callers, with the same effect as calling syncPermissions on
         * the instance.
         */
        @JvmStatic
        suspend fun syncPermissions(viewModel: OverviewViewModel) = viewModel.syncPermissions()
    }

    /**
     * Sends two actions per call, usage first and then notifications. actionChannel is a
     * rendezvous Channel, so each send suspends until the UI receives it.
     */
    suspend fun syncPermissions() {
        // Tell the UI whether the permissions are granted
        permissionState.value = usagePermissionChecker.hasUsagePermission()
        if (permissionState.value) {
            actionChannel.send(HideUsageAccessPermission.INSTANCE)
        } else {
            actionChannel.send(ShowUsageAccessPermission)
        }

        val isGranted = appNotificationsPermissionChecker.isGranted()
        notificationPermissionState.value = isGranted
        if (isGranted) {
            actionChannel.send(HideAppNotificationPermission)
        } else {
            actionChannel.send(ShowAppNotificationPermission)
        }

        // Report a pending notification permission result once
        if (syncPending) {
            // A denied result still clears the flag, so a later grant is not reported by this
            // path.
            if (isGranted) {
                analyticsSender.sendAppNotificationPermissionGranted()
            }
            syncPending = false
        }
    }
}
