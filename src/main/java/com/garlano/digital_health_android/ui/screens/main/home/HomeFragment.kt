/*
 * Hosts the home screen: a two-tab header above a nested navigation host that switches between
 * daily and weekly usage screens, plus a usage-stats banner and a notification-permission banner.
 * A tab click only writes the view model's tab state. A collector launched on the view lifecycle
 * passes that state to TabColorCollector. Other view-model flows go to HomeEventCollector
 * instances, each built with a different number. The companion functions turn a tab change into a
 * navigation call, which is skipped when that screen is already current. Banner visibility drives
 * updateViews, which rechains the constraints so the nav host sits below whatever is shown.
 */
package com.garlano.digital_health_android.ui.screens.main.home

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.home.HomeEntryPoint
import components.HiltFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.home.HomeEventCollector
import app.home.HomeEventsJob
import app.home.TabColorCollector
import app.home.TabEvent
import dagger.hilt.android.AndroidEntryPoint
import extensions.navigateSafely
import home.HomeNavigator
import app.home.HomeViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import permission.notifications.NotificationPermissionHelper
import permissions.UsagePermissionChecker
import screen.time.tracker.digital.health.R
import screen.time.tracker.digital.health.databinding.FragmentHomeBinding

@AndroidEntryPoint
class HomeFragment : HiltFragment(HomeEntryPoint::class.java) {

    /**
     * Built lazily on first use, which is a click, so it is only created once the fragment exists.
     */
    private val navigation by lazy { HomeNavigator(this) }

    /**
     * The viewModels() delegate scopes the view model to this fragment, so it outlives each view
     * and survives configuration changes.
     */
    val viewModel: HomeViewModel by viewModels()

    val notificationPermissionHelper by lazy { NotificationPermissionHelper(this) }

    /**
     * Set in onCreateView and never cleared here; every later use dereferences it with !!, so
     * those calls assume a view has been created.
     */
    var binding: FragmentHomeBinding? = null

    /**
     * Injected by Hilt and read only when the usage-stats banner is clicked.
     */
    @Inject
    lateinit var usageRepository: UsagePermissionChecker

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflate call passes false because the fragment manager attaches the returned root
        // itself.
        return FragmentHomeBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onStart() {
        super.onStart()
        // Runs in the view model's scope rather than the fragment's, so a refresh started here
        // keeps going if the fragment stops first; it repeats on every start.
        viewModel.viewModelScope.launch {
            viewModel.refreshPermissionState()
        }
    }

    override fun onStop() {
        super.onStop()
        // Removes a pending hide posted on the banner's handler, so it cannot run while the
        // fragment is stopped.
        val permissionBanner = binding!!.permissionBanner
        permissionBanner.handler.removeCallbacks(permissionBanner.hideRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tabs' navigation host (kept by the fragment manager across re-creation)
        if (savedInstanceState == null) {
            // commitNow attaches the host synchronously, so findFragmentById in the navigate
            // functions finds it at once; on re-creation the restored host is kept instead of
            // replaced.
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_home_nav_host_fragment, NavHostFragment.create(R.navigation.home_nav_graph)).commitNow()
        }

        // Activity result launchers must be registered before the fragment is started, hence here;
        // the callback reruns updateViews because the banner's visibility may have changed.
        notificationPermissionHelper.registerPermissionLauncher {
            updateViews()
        }

        binding!!.apply {
            titleBinding.secondView.setOnClickListener {
                // The click only writes the tab state; the homeTabState collector launched below
                // reacts to it.
                viewModel.homeTabState.value = TabEvent.TabEventInactive
            }
            titleBinding.firstView.setOnClickListener {
                viewModel.homeTabState.value = TabEvent.TabEventActive
            }
            settingsButton.setOnClickListener {
                navigation.navigateToSettings()
            }
            appNotifPermissionBanner.setClickListener {
                notificationPermissionHelper.requestPermissionIfNeeded()
                // The banner hides right after the request, whatever the user answers.
                appNotifPermissionBanner.hide()
            }
            permissionBanner.setClickListener {
                // When usage access is already granted, the click does nothing.
                if (!usageRepository.hasUsagePermission()) {
                    navigation.navigateToPermissions()
                }
            }
        }

        // Collect the view model's flows
        viewLifecycleOwner.lifecycleScope.launch {
            // Each collect suspends until cancelled, so every flow needs its own child coroutine;
            // all of them stop together when the view is destroyed.
            launch {
                collectDayTabTimestamp()
            }

            launch {
                collectWeekTabTimestamp()
            }

            launch {
                collectTabColors()
            }

            launch {
                collectFromNotification()
            }

            launch {
                collectWeeklyMostUsedApp()
            }

            launch {
                HomeEventsJob(this@HomeFragment).run()
            }
        }

        val appNotifPermissionBanner = binding!!.appNotifPermissionBanner
        // Message and permission state are set after the collectors are launched, once per created
        // view.
        appNotifPermissionBanner.binding.mMessageTv.text = getString(R.string.TRANS_GRANT_APP_USER_NOTIFICATIONS)
        appNotifPermissionBanner.updatePermissionState()
    }

    private fun navigateToDailyUsage() {
        // If the host is missing, the cast yields null and the check and navigation below both
        // become no-ops.
        val navController =
            (childFragmentManager.findFragmentById(R.id.fragment_home_nav_host_fragment) as NavHostFragment?)?.navController
        // Already showing the daily usage screen
        if (navController?.currentDestination?.id == R.id.homeDailyUsageFragment) {
            // Returning early keeps a second copy of the same destination off the back stack.
            return
        }
        navController?.navigateSafely(R.id.action_global_homeDailyUsageFragment)
    }

    private fun navigateToWeeklyUsage() {
        val navController =
            (childFragmentManager.findFragmentById(R.id.fragment_home_nav_host_fragment) as NavHostFragment?)?.navController
        // Already showing the weekly usage screen
        if (navController?.currentDestination?.id == R.id.homeWeeklyUsageFragment) {
            return
        }
        // Same guard as the daily case, checked against the weekly destination.
        navController?.navigateSafely(R.id.action_global_homeWeeklyUsageFragment)
    }

    /**
     * The numbers passed to HomeEventCollector are 0 here, 4 for weeks, 1 for notifications and 3
     * for the weekly ranking.
     */
    private suspend fun collectDayTabTimestamp() {
        // A day picked elsewhere (a report notification) is handed on to the daily screen.
        viewModel.dayTabTimestamp.collect(HomeEventCollector(this, 0))
    }

    private suspend fun collectWeekTabTimestamp() {
        viewModel.weekTabTimestamp.collect(HomeEventCollector(this, 4))
    }

    private suspend fun collectTabColors() {
        // Both drawables are forced non-null with !! below, so a missing resource throws when
        // collection starts.
        val grayColor = ContextCompat.getDrawable(requireContext(), R.drawable.app_box_weekly_background)
        // The non-gray background is the transparent color loaded as a drawable.
        val primaryColor: Drawable? = ContextCompat.getDrawable(requireContext(), android.R.color.transparent)
        val colorOnPrimary = ResourcesCompat.getColor(resources, R.color.colorOnPrimary, null)
        val colorOnGray = ResourcesCompat.getColor(resources, R.color.colorOnGrayBackground, null)

        // The selected tab gets the gray background; the collector then shows its screen.
        viewModel.homeTabState.collect(TabColorCollector(this, primaryColor!!, colorOnGray, grayColor!!, colorOnPrimary))
    }

    private suspend fun collectFromNotification() {
        viewModel.fromNotification.collect(HomeEventCollector(this, 1))
    }

    private suspend fun collectWeeklyMostUsedApp() {
        // The weekly report's ranking opens as the list of apps of that week.
        viewModel.weeklyMostUsedAppReport.collect(HomeEventCollector(this, 3))
    }

    // Chains the nav host below whichever permission banners are visible
    fun updateViews() {
        // Example: with both banners visible the second branch runs, putting the nav host below
        // the notification banner and that banner below the stats banner, so the order is tabs,
        // stats, notification, nav host.
        val isShowingStatsPermission = binding!!.permissionBanner.isVisible
        val isShowingNotifPermission = binding!!.appNotifPermissionBanner.isVisible

        val tabsContainer = binding!!.titleBinding.root
        val weeklyContainer = binding!!.fragmentHomeNavHostFragment
        val notifPermissionBanner = binding!!.appNotifPermissionBanner

        if (!isShowingStatsPermission && !isShowingNotifPermission) {
            (weeklyContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Clearing topToTop keeps it from competing with topToBottom; reassigning
                // layoutParams makes the view lay out again.
                topToTop = ConstraintLayout.LayoutParams.UNSET
                topToBottom = tabsContainer.id
            }.also {
                weeklyContainer.layoutParams = it
            }
        }

        else if (isShowingNotifPermission) {
            (weeklyContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.UNSET
                topToBottom = notifPermissionBanner.id
            }.also {
                weeklyContainer.layoutParams = it
            }
            // The notification banner goes below the stats banner when both are shown
            val notifPermissionTopReference =
                if (isShowingStatsPermission) binding!!.permissionBanner.id else tabsContainer.id
            (notifPermissionBanner.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.UNSET
                topToBottom = notifPermissionTopReference
            }.also {
                notifPermissionBanner.layoutParams = it
            }
        }

        else if (isShowingStatsPermission) {
            (weeklyContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Reached only when the stats banner alone is visible; the notification banner's
                // constraints are left as they were.
                topToTop = ConstraintLayout.LayoutParams.UNSET
                topToBottom = binding!!.permissionBanner.id
            }.also {
                weeklyContainer.layoutParams = it
            }
        }
    }

    companion object {
        /** Shows the daily usage screen under the tabs. */
        @JvmStatic
        fun activateTab(fragment: HomeFragment) = fragment.navigateToDailyUsage()

        /** Shows the weekly usage screen under the tabs. */
        @JvmStatic
        fun deactivateTab(fragment: HomeFragment) = fragment.navigateToWeeklyUsage()
    }
}
