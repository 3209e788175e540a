package com.garlano.digital_health_android.ui.screens.main.appdetail

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import app.detail.AppDetailViewModel
import click.ActionClickListener
import ui.binding.DashboardBinding
import formatter.AxisLabelFormatter
import formatter.HourMultipleFormatterImplementation
import permission.notifications.NotificationPermissionHelper
import permission.UsagePermissionHelper
import repository.UsageRepository
import util.ActivityUtils

import com.github.mikephil.charting.data.Entry

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

import screen.time.tracker.digital.health.R

@AndroidEntryPoint
class AppDetailActivity : AppCompatActivity() {

    /**
     * Up navigation closes this screen instead of going to a parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @Inject
    lateinit var contextHelper: UsageRepository
    
    private lateinit var binding: DashboardBinding
    private var optionsMenu: Menu? = null

    private val viewModel: AppDetailViewModel by viewModels()
    /**
     * Lazy because Hilt injects contextHelper inside super.onCreate; building the helper at
     * construction would read an uninitialized lateinit.
     */
    private val notificationPermissionHelper by lazy { NotificationPermissionHelper(contextHelper) }
    private val usagePermissionHelper by lazy { UsagePermissionHelper(contextHelper) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()

        // Registered in onCreate, before the activity starts. The callback opens notification
        // management only when the permission was granted.
        notificationPermissionHelper.registerPermissionLauncher(this::onNotificationPermissionGranted)
        initStatsCards()
        initViewModelActions()
        initButtons()

        binding.permissionBanner.clickListener = View.OnClickListener {
            usagePermissionHelper.checkForPermission()
        }
        binding.appNotifPermissionBanner.clickListener = View.OnClickListener {
            viewModel.onAppNotificationSettings()
        }
        val message = getString(R.string.TRANS_GRANT_APP_USER_NOTIFICATIONS)
        binding.appNotifPermissionBanner.apply {
            // bannerBinding must already be set here; the !! throws otherwise.
            bannerBinding!!.messageTextView.text = message
            refresh()
        }
    }

    private fun onNotificationPermissionGranted(isGranted: Boolean) {
        if (isGranted)
            viewModel.onNotificationManagerClick()
    }

    private fun initToolbar() {
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // makes menu icon white
        toolbar.overflowIcon?.apply {
            setTint(ContextCompat.getColor(this@AppDetailActivity, R.color.white))
            toolbar.overflowIcon = this
        }
    }

    private fun initStatsCards() {
        binding.apply {
            usageLineChart.xAxis.E = 2
            usageLineChart.xAxis.g(1.0f)
            usageLineChart.xAxis.g = AxisLabelFormatter()
            
            usageLineChart.axisLeft.apply {
                s = false
                f(0.0f)
                g = AxisLabelFormatter(applicationContext)
            }
            
            usageLineChart.axisRight.a = false
            usageLineChart.description.a = false
            usageLineChart.legend.a = false

            ActivityUtils.applyChartStyle(usageLineChart)
            usageLineChart.invalidate()
            usageLineChart.a(500, H5.c.a)

            usageRadarChart.apply {
                xAxis.g(1.0f)
                xAxis.g = AxisLabelFormatter()
                yAxis.a = false

                description.a = false
                legend.a = false
                invalidate()
            }
        }
    }

    private fun initViewModelActions() {
        lifecycleScope.launch {
            // Each collect suspends for as long as its flow runs, so the two flows get separate
            // child coroutines. Both are cancelled with lifecycleScope when the activity is
            // destroyed.
            launch { collectUiState(this@AppDetailActivity) }
            launch { collectChartState(this@AppDetailActivity) }
        }
    }

    private fun initButtons() {
        binding.showMoreButton.setOnClickListener(ActionClickListener { viewModel.onShowMoreClick() })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.app_detail_menu, menu)
        optionsMenu = menu
        return true
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, so changes made in app info, notification
        // settings or uninstall show up when the user comes back.
        viewModel.reloadAppData()
    }

    override fun onStop() {
        super.onStop()
        // Drops any pending run of the banner's check runnable so it does not fire while the
        // screen is stopped; onStart reloads the data anyway.
        val banner = binding.permissionBanner
        banner.callbackHandler.removeCallbacks(banner.checkRunnable)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Each action runs, and true reports the item as handled.
            R.id.action_app_info -> true.also { viewModel.onAppInfoClick() }
            R.id.action_notification_settings -> true.also { viewModel.onNotificationManagerClick() }
            R.id.action_uninstall_app -> true.also { viewModel.onUninstallClick() }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // places the stats card below the visible permission banners, or below the toolbar
    private fun updateBannerConstraints() {
        val isNotifVisible = binding.appNotifPermissionBanner.isVisible
        val isUsageVisible = binding.permissionBanner.isVisible
        val toolbar = binding.toolbar
        val statsCard = binding.appStatsCard

        // Order matters: the notification branch also covers the case where both banners are
        // visible. In that case the stats card goes below the notification banner, and that banner
        // goes below the usage banner. With only the notification banner visible, it goes below
        // the toolbar.
        when {
            !isUsageVisible && !isNotifVisible -> {
                val statsRoot = statsCard.root
                val params = statsRoot.layoutParams as ConstraintLayout.LayoutParams
                // Clears any top-to-top anchor so the card keeps just one top constraint.
                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                params.topToBottom = toolbar.id
                statsRoot.layoutParams = params
            }

            isNotifVisible -> {
                val statsRoot = statsCard.root
                val params = statsRoot.layoutParams as ConstraintLayout.LayoutParams
                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                params.topToBottom = binding.appNotifPermissionBanner.id
                statsRoot.layoutParams = params

                val anchorId = if (isUsageVisible) binding.permissionBanner.id else toolbar.id
                val notifBanner = binding.appNotifPermissionBanner
                val notifParams = notifBanner.layoutParams as ConstraintLayout.LayoutParams
                notifParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                notifParams.topToBottom = anchorId
                notifBanner.layoutParams = notifParams
            }

            isUsageVisible -> {
                val statsRoot = statsCard.root
                val params = statsRoot.layoutParams as ConstraintLayout.LayoutParams
                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                params.topToBottom = binding.permissionBanner.id
                statsRoot.layoutParams = params
            }
        }
    }

    private fun updateLayoutConstraints(hasUsageData: Boolean) {
        val topStatsRoot = binding.topStatsCard.root
        val breakdownRoot = binding.breakdownStatsCard.root

        // With usage data, the top stats card stacks below the breakdown card, uses its width and
        // gets the default padding as its gap.
        if (hasUsageData) {
            // place the card below the breakdown card
            val params = (topStatsRoot.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                topToBottom = breakdownRoot.id
                startToStart = breakdownRoot.id
                endToEnd = breakdownRoot.id

                topMargin = resources.getDimensionPixelSize(R.dimen.activity_default_padding)
            }
            topStatsRoot.layoutParams = params
        } else {
            // Without usage data, the top stats card takes the breakdown card's vertical span,
            // lines up with the focus card horizontally, and has no top margin.
            val params = (topStatsRoot.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = breakdownRoot.id
                bottomToBottom = breakdownRoot.id
                startToStart = binding.focusStatsCard.root.id
                endToEnd = binding.focusStatsCard.root.id

                topMargin = 0
            }
            topStatsRoot.layoutParams = params
        }
    }

    private fun updateNotificationCount(count: Int) {
        // Card visibility follows hasUsageData, not the count, so a count of 0 is still shown when
        // usage data exists.
        val hasUsageData = viewModel.hasUsageData()
        binding.appUsageCard.root.visibility = if (hasUsageData) View.VISIBLE else View.GONE
        binding.appUsageCard.firstText = getString(R.string.TRANS_NOTIFICATIONS_RECEIVED)
        binding.appUsageCard.secondText = count.toString()
        updateLayoutConstraints(hasUsageData)
    }

    private suspend fun collectUiState(activity: AppDetailActivity) {
        activity.viewModel.uiState.collect { uiState ->
            if (uiState == null) return@collect

            activity.apply {
                binding.permissionBanner.isVisible = uiState.shouldShowUsagePermissionBanner
                binding.appNotifPermissionBanner.isVisible = uiState.shouldShowNotificationPermissionBanner
                // Must run after both banner visibilities are set, because it reads isVisible to
                // choose anchors.
                updateBannerConstraints()

                binding.apply {
                    appNameTextView.text = uiState.appName
                    packagenameCard.firstText = uiState.packageName
                    versionCard.firstText = uiState.versionName
                    appIcon.setImageDrawable(uiState.icon)

                    // The times, focus card and achievement appear only when both times are
                    // present. For example, 3600 + 600 gives a secondsTotal of 4200 for
                    // toFriendlyTime.
                    if (uiState.foregroundTime != null && uiState.backgroundTime != null) {
                        foregroundCard.firstText = uiState.foregroundTime.formatForCard()
                        backgroundCard.firstText = uiState.backgroundTime.formatForCard()
                        focusStatsCard.root.isVisible = true
                        
                        val secondsTotal = uiState.foregroundTime + uiState.backgroundTime
                        val timeSpent = secondsTotal.toFriendlyTime()
                        
                        achievementSection.apply {
                            isVisible = true
                            header = getString(R.string.TRANS_ACHIEVEMENT)
                            description = getString(
                                R.string.ACHIEVEMENT_SPEND_TIME,
                                uiState.appName,
                                timeSpent,
                                7
                            )
                        }
                    } else {
                        focusStatsCard.root.isVisible = false
                        achievementSection.isVisible = false
                    }

                    usageRadarChart.setData(uiState.radarChartData)
                    binding.batteryStatsCard.statsInfo = uiState.batteryData
                    // A null count is shown as 0.
                    updateNotificationCount(uiState.notificationsCount ?: 0)
                    
                    // Skipped while the menu is not inflated yet; the next emission sets it.
                    optionsMenu?.findItem(R.id.action_notification_settings)?.isVisible = uiState.isNotificationPermissionGranted

                    // Zero or negative means there is no install date, and the card is hidden.
                    val hasInstallDate = uiState.dateFirstInstalled > 0L
                    binding.installDateCard.root.isVisible = hasInstallDate
                    if (hasInstallDate) {
                        binding.installDateCard.firstText = uiState.dateFirstInstalled
                            .formatForCard()
                    }
                    binding.notificationsStatsCard.statsInfo = uiState.notificationsData
                    binding.notificationsStatsCard.statsDescription = uiState.notificationsDataDesc
                    
                    usageLineChart.data = uiState.lastWeekChartData
                }
            }
            // Trigger UI update and animation if data is available
            if (uiState.lastWeekChartData != null) {
                activity.binding.usageLineChart.let {
                    ActivityUtils.applyChartStyle(it)
                    it.invalidate()
                    it.a(500, H5.c.a)
                }
            }
        }
    }

    private suspend fun collectChartState(activity: AppDetailActivity) {
        activity.viewModel.chartState.collect { chartState ->
            if (chartState == null) return@collect

            activity.binding.hourlyUsageLineChart.apply {
                activity.let {
                    data = it.buildHourlyChartData(R.color.colorAccentAlt2, chartState.world)
                    chartState.setupForSource(it.viewModel.periodSelected, context)
                    xAxis.g = HourMultipleFormatterImplementation(chartState.highlight)

                    ActivityUtils.applyChartStyle(this)
                    invalidate()
                    a(500, H5.c.a)
                }
            }
        }
    }

    /**
     * Wraps the entries in one data set whose colour comes from the given colour resource id.
     */
    private fun buildHourlyChartData(colorId: Int, world: List<Entry>): K5.e_2 {
        val chartData = K5.e_2()
        val lineDataSet = K5.f_2(
            world,
            getString(R.string.TRANS_HOURLY_APP_USAGE)
        )
        // Turns the colour resource id into a colour value for the current theme.
        val color = ContextCompat.getColor(this, colorId)
        lineDataSet.apply {
            i(color)
            j(2.0f)
            D = false
            w = 4
            B = 0.2f
            v = true
            t = 25
            s = color
            E = false
            e = false
            h = R5.f_2.c(12.0f)
        }

        chartData.b(lineDataSet)
        chartData.i.add(lineDataSet)
        return chartData
    }

}
