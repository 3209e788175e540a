package com.garlano.digital_health_android.ui.screens.main.totalusage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import screen.time.tracker.digital.health.databinding.FragmentTotalUsageBinding
import app.injection.AppEventListeners
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.overview.OverviewViewModel
import permission.notifications.NotificationPermissionHelper
import screen.time.tracker.digital.health.R

/**
 * Fragment that displays the total usage screen.
 */
@AndroidEntryPoint
class TotalUsageFragment : Fragment() {

    private val viewModel: OverviewViewModel by viewModels()
    private val notificationPermissionHelper by lazy {
        NotificationPermissionHelper(this)
    }

    private var binding: FragmentTotalUsageBinding? = null

    @Inject
    lateinit var appEventListeners: AppEventListeners

    /**
     * Each emission shows the usage permission banner only while access is missing, then re-chains
     * the constraints, because the container's top anchor depends on which banners are visible.
     */
    private suspend fun collectPermissionState() {
        viewModel.permissionState.collect { granted ->
            binding!!.permissionBanner.isVisible = !granted
            updateBannerLayout()
        }
    }

    private suspend fun collectNotificationPermissionState() {
        viewModel.notificationPermissionState.collect { granted ->
            binding!!.appNotifPermissionBanner.isVisible = !granted
            updateBannerLayout()
        }
    }

    /**
     * Anchors the container under the lowest visible view above it. It reads visibility back from
     * the views, so it must run after isVisible has been set. Reassigning layoutParams is what
     * makes the new constraints take effect.
     */
    fun updateBannerLayout() {
        val b = binding!!
        val permissionVisible = b.permissionBanner.visibility == View.VISIBLE
        val notifVisible = b.appNotifPermissionBanner.visibility == View.VISIBLE
        val container = b.fragmentTotalUsageNavHostFragment
        val header = b.headerView

        when {
            // Neither banner is visible: attach the container directly below the header.
            !permissionVisible && !notifVisible -> {
                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // topToTop is cleared so that only the topToBottom anchor applies to the
                    // container.
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = header.id
                    container.layoutParams = this
                }
            }

            // Notification banner is visible: the container goes below it, and it goes
            // below the usage permission banner, or below the header when that one is hidden.
            notifVisible -> {
                // The notification banner takes priority because it sits lowest in the stack. The
                // container always goes under it, whatever the state of the permission banner.
                val notifBanner = b.appNotifPermissionBanner

                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = notifBanner.id
                    container.layoutParams = this
                }

                // When both banners show, they stack with the notification banner under the
                // permission banner. Otherwise it moves up under the header.
                val upperId = if (permissionVisible) b.permissionBanner.id else header.id

                (notifBanner.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = upperId
                    notifBanner.layoutParams = this
                }
            }

            // Only the usage permission banner is visible.
            permissionVisible -> {
                val permId = b.permissionBanner.id

                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = permId
                    container.layoutParams = this
                }
            }
        }
    }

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
        // Permissions are re-read each time the screen starts, so returning from system settings
        // refreshes both banners through the collected flows.
        viewModel.viewModelScope.launch {
            viewModel.syncPermissionsState()
        }
    }

    override fun onStop() {
        super.onStop()
        // A pending hide callback is dropped so it cannot run against the banner while the
        // fragment is stopped.
        val banner = binding!!.permissionBanner
        banner.bannerHandler.removeCallbacks(banner.hideRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.toolbarBinding.apply {
            iconView.setOnClickListener {
                viewModel.onStatisticsClicked()
            }
            titleView.setOnClickListener {
                viewModel.onTimelineClicked()
            }
        }

        notificationPermissionHelper.setOnGrantedListener {
            viewModel.onNotificationPermissionGranted()
        }

        binding!!.titleBinding.apply {
            firstView.setOnClickListener {
                viewModel.onTotalReportsClicked()
            }
            secondView.setOnClickListener {
                viewModel.onDaysMenuClicked()
            }
        }

        binding!!.permissionBanner.setClickListener {
            viewModel.onRequestUsagePermissionClicked()
        }

        binding!!.appNotifPermissionBanner.setClickListener {
            viewModel.requestNotificationPermission()
        }

        // Observe both permission states to keep the banners and layout up to date
        lifecycleScope.launch {
            launch { collectPermissionState() }
            launch { collectNotificationPermissionState() }
        }

        val notificationBody = getString(R.string.TRANS_GRANT_APP_USER_NOTIFICATIONS)
        val notifBanner = binding!!.appNotifPermissionBanner
        notifBanner.binding!!.messageText.text = notificationBody
        notifBanner.refresh()
    }

}
