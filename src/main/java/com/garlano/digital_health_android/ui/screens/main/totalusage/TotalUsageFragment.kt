/*
 * Shows the total usage screen: a header with toolbar and title views, two permission banners and
 * a child nav host for the tab screens. The view model's two permission flows drive banner
 * visibility, and each change reruns updateBannerLayout, which re-chains the container's top
 * constraint beneath whichever banners are showing. onStart asks the view model to resync
 * permissions. onViewCreated wires the click listeners, starts the collectors on the view
 * lifecycle scope and creates the nav host once. binding is set in onCreateView and read with !!
 * elsewhere, so those members need the view to exist.
 */
package com.garlano.digital_health_android.ui.screens.main.totalusage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import components.HiltFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.overview.TotalUsageClickListener
import app.overview.TotalUsageEventCollector
import app.overview.TotalUsageLaunchSuspend
import kotlinx.coroutines.CoroutineScope
import app.overview.TotalUsageProvider
import app.overview.collectViewLifecycle
import kotlinx.coroutines.coroutineScope
import permission.notifications.BackgroundSyncStarter
import dagger.hilt.android.AndroidEntryPoint
import screen.time.tracker.digital.health.databinding.FragmentTotalUsageBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.overview.OverviewEntryPoint
import app.overview.OverviewViewModel
import permission.notifications.NotificationPermissionHelper
import screen.time.tracker.digital.health.R

/**
 * Fragment that displays the total usage screen.
 */
@AndroidEntryPoint
class TotalUsageFragment : HiltFragment(OverviewEntryPoint::class.java) {

    /**
     * Scoped to the fragment through viewModels(), so it survives view recreation; its flows feed
     * the collectors below.
     */
    val viewModel: OverviewViewModel by viewModels()
    /**
     * Created on first read, which happens in onViewCreated through the delegate below, by casting
     * what TotalUsageProvider(this, 0) returns; a value of another type throws ClassCastException
     * there.
     */
    val lazyNotificationPermissionHelper: Lazy<NotificationPermissionHelper> =
        lazy { TotalUsageProvider(this, 0)() as NotificationPermissionHelper }
    private val notificationPermissionHelper by lazyNotificationPermissionHelper

    // Opens the usage-access settings from the usage permission banner
    val lazyFirstHelper = lazy(TotalUsageProvider(this, 2))

    /**
     * Assigned in onCreateView; the members below that read it use !!, so calling them before then
     * throws NullPointerException.
     */
    var binding: FragmentTotalUsageBinding? = null

    @Inject
    lateinit var appNotificationsPermissionsStateChecker: BackgroundSyncStarter

    /**
     * Suspends while the flow emits. Each value shows the usage banner only when granted is false,
     * then re-chains the layout so that visibility and constraints stay in step.
     */
    private suspend fun collectPermissionState() {
        viewModel.permissionState.collect { granted ->
            binding!!.permissionBanner.isVisible = !granted
            updateBannerLayout()
        }
    }

    /**
     * Same pattern for the notification banner. Both collectors call updateBannerLayout, so
     * whichever state arrives last decides the final chain.
     */
    private suspend fun collectNotificationPermissionState() {
        viewModel.notificationPermissionState.collect { granted ->
            binding!!.appNotifPermissionBanner.isVisible = !granted
            updateBannerLayout()
        }
    }

    /**
     * Reads the banners' current visibility rather than flow values, so it sees both states
     * whichever collector called it.
     */
    fun updateBannerLayout() {
        val b = binding!!
        // A GONE or INVISIBLE banner counts as hidden here.
        val permissionVisible = b.permissionBanner.visibility == View.VISIBLE
        val notifVisible = b.appNotifPermissionBanner.visibility == View.VISIBLE
        val container = b.fragmentTotalUsageNavHostFragment
        val header = b.headerView

        // Branches are checked in order, so with both banners visible the notification branch wins
        // and builds header, then usage banner, then notification banner, then container.
        when {
            // Neither banner is visible: attach the container directly below the header.
            !permissionVisible && !notifVisible -> {
                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Clearing topToTop stops an old top constraint from pinning the container;
                    // assigning layoutParams again makes the view request a new layout.
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = header.id
                    container.layoutParams = this
                }
            }

            // Notification banner is visible: the container goes below it, and it goes
            // below the usage permission banner, or below the header when that one is hidden.
            notifVisible -> {
                val notifBanner = b.appNotifPermissionBanner

                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = notifBanner.id
                    container.layoutParams = this
                }

                // Example: usage banner hidden and notification banner shown gives header,
                // notification banner, container.
                val upperId = if (permissionVisible) b.permissionBanner.id else header.id

                (notifBanner.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = upperId
                    notifBanner.layoutParams = this
                }
            }

            // Only the usage permission banner is visible.
            permissionVisible -> {
                // The notification banner's constraints stay as they were; it is hidden until a
                // later call re-chains it.
                val permId = b.permissionBanner.id

                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = permId
                    container.layoutParams = this
                }
            }
        }
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTotalUsageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the banners pick up permission changes made while the screen was
        // stopped.
        viewModel.viewModelScope.launch {
            viewModel.syncPermissionsState()
        }
    }

    override fun onStop() {
        super.onStop()
        // Drops the usage banner's pending hide callback so it does not fire while the screen is
        // stopped.
        val banner = binding!!.permissionBanner
        banner.bannerHandler.removeCallbacks(banner.hideRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.toolbarBinding.apply {
            // Each listener is built with this fragment and its own index, 0 to 5 across this
            // method.
            iconView.setOnClickListener(TotalUsageClickListener(this@TotalUsageFragment, 0))
            titleView.setOnClickListener(TotalUsageClickListener(this@TotalUsageFragment, 1))
        }

        // First read of the lazy helper, so the helper is created here.
        notificationPermissionHelper.setOnGrantedListener {
            viewModel.onNotificationPermissionGranted()
        }

        binding!!.titleBinding.apply {
            firstView.setOnClickListener(TotalUsageClickListener(this@TotalUsageFragment, 2))
            secondView.setOnClickListener(TotalUsageClickListener(this@TotalUsageFragment, 3))
        }

        binding!!.permissionBanner.setClickListener(TotalUsageClickListener(this, 4))

        binding!!.appNotifPermissionBanner.setClickListener(TotalUsageClickListener(this, 5))

        // Observe both permission states to keep the banners and layout up to date
        viewLifecycleOwner.lifecycleScope.launch {
            // Two child coroutines let both flows collect at once; a sequential collect would
            // never reach the second, because collect suspends until its flow ends.
            launch { collectPermissionState() }
            launch { collectNotificationPermissionState() }
        }
        // The tab screens live in a nav host of their own, made with the screen.
        if (childFragmentManager.findFragmentById(R.id.fragment_total_usage_nav_host_fragment) == null) {
            // commitNow makes the nav host exist before onViewCreated returns. The null check
            // keeps a restored host after recreation rather than replacing it and losing its back
            // stack.
            childFragmentManager.beginTransaction().replace(
                R.id.fragment_total_usage_nav_host_fragment, NavHostFragment.create(R.navigation.total_usage_nav_graph)
            ).commitNow()
        }
        // Tabs, period text and the view model's actions follow the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { collectViewLifecycle() }

        // The notification banner's text is set in code, then refresh applies it.
        val notificationBody = getString(R.string.TRANS_GRANT_APP_USER_NOTIFICATIONS)
        val notifBanner = binding!!.appNotifPermissionBanner
        notifBanner.binding!!.messageText.text = notificationBody
        notifBanner.refresh()
    }

    /** Runs the action, tab and period collectors side by side. */
    @Suppress("UNCHECKED_CAST")
    suspend fun collectViewStates() = coroutineScope(TotalUsageLaunchSuspend(this, null) as suspend CoroutineScope.() -> Unit)

    /**
     * Static entry points that take the fragment and delegate to the instance collectors below.
     */
    companion object {
        @JvmStatic
        suspend fun collectUsageState(fragment: TotalUsageFragment) = fragment.collectUsageState()

        @JvmStatic
        suspend fun collectUsageSummary(fragment: TotalUsageFragment) = fragment.collectUsageSummary()
    }

    suspend fun collectUsageState() {
        // Each screenState value goes to the collector built with 0; suspends until the flow ends
        // or the scope is cancelled.
        viewModel.screenState.collect(TotalUsageEventCollector(this, 0))
    }

    suspend fun collectUsageSummary() {
        // Same as above for overviewState, with the collector built with 1.
        viewModel.overviewState.collect(TotalUsageEventCollector(this, 1))
    }
}
